/*
 * Selects the find-back flow; FindBackUserCallBack sends the constant's name as a string.
 */
package cn.org.bjca.signet.component.core.enums;

/**
 * 找回类型: 个人用户或企业
 */
public enum FindBackType {
    FINDBACK_USER, FINDBACK_ENTERPRISE
}
