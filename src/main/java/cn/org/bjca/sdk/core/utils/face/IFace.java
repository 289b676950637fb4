/*
 * Receives a face check's outcome: passed, cancelled, or fall back to PIN.
 */
package cn.org.bjca.sdk.core.utils.face;

/**
 * 人脸验证结果
 */
public interface IFace {
    void success();

    void cancel();

    void usePin();
}
