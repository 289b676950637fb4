/*
 * Single-value enum that selects RegisterCallBack's three-argument activation-code constructor
 * overload.
 */
package cn.org.bjca.signet.component.core.enums;

/**
 * 注册类型: 协同证书(带PIN)
 */
public enum RegisterType {
    COORDINATE
}
