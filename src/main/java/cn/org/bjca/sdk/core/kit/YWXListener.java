/*
 * Single callback that receives each SDK result as a JSON string.
 */
package cn.org.bjca.sdk.core.kit;

/**
 * SDK 结果回调，结果为 JSON 字符串
 */
public interface YWXListener {
    void callback(String result);
}
