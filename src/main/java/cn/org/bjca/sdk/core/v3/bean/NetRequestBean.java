package cn.org.bjca.sdk.core.v3.bean;

/**
 * 以对象形式提交的请求参数（按字段名序列化为 jsonMap）
 */
public class NetRequestBean {
}
