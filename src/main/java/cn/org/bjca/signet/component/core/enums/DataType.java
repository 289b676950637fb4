/*
 * Data kinds sent under BUNDLE_KEY_ADD_SIGN_DATATYPE, written as the constant's name.
 */
package cn.org.bjca.signet.component.core.enums;

/**
 * 待签数据类型: 原文或摘要
 */
public enum DataType {
    CLEAR_DATA, HASH_DATA
}
