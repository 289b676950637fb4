package cn.org.bjca.signet.sdk;

/**
 * 离线签名结果
 */
public class OfflineSignResultEntity extends ResultEntity {
}
