/*
 * Chooses whether SetFingerCallBack enables or disables fingerprint use; only ENABLE_FINGER
 * enables.
 */
package cn.org.bjca.signet.component.core.enums;

/**
 * 指纹免密操作类型
 */
public enum SetFingerOperType {
    ENABLE_FINGER, DISABLE_FINGER
}
