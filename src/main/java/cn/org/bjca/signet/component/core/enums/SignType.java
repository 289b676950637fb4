/*
 * Signing scenario sent as the constant's name under BUNDLE_KEY_ADD_SIGN_TYPE, either "SIGN" or
 * "AUTH".
 */
package cn.org.bjca.signet.component.core.enums;

/**
 * 签名场景: 签名或授权
 */
public enum SignType {
    SIGN, AUTH
}
