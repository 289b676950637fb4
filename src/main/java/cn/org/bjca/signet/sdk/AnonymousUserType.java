/*
 * Two user kinds, personal and enterprise, with no behaviour attached.
 */
package cn.org.bjca.signet.sdk;

/**
 * 匿名用户证件类型
 */
public enum AnonymousUserType {
    PERSONAL, ENTERPRISE
}
