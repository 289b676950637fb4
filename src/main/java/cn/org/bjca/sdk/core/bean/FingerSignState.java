/*
 * Two values for the fingerprint signing switch: on and off.
 */
package cn.org.bjca.sdk.core.bean;

/**
 * 指纹签名开关状态
 */
public enum FingerSignState {
    on,
    off
}
