/*
 * Chooses between OCR with self-registration and OCR that only reads document information.
 */
package cn.org.bjca.signet.component.core.enums;

/**
 * OCR操作类型
 */
public enum OcrOperType {
    REGISTER, GET_INFO
}
