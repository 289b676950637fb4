/*
 * Outcomes of a fingerprint check; only failure carries an error id and message.
 */
package cn.org.bjca.sdk.core.inner.listener;

/**
 * 指纹验证结果
 */
public interface IFingerprint {
    void success();

    void cancel();

    void failure(int errMsgId, String failureMsg);

    void disable();
}
