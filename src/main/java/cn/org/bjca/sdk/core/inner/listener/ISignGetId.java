/*
 * Outcome of fetching a signing task id: an id and mode on success, or a status and message on
 * failure.
 */
package cn.org.bjca.sdk.core.inner.listener;

/**
 * 获取签名任务 id 的结果
 */
public interface ISignGetId {
    void signIdGetSuccess(String signId, String mode);

    void signIdGetFailure(String status, String message);
}
