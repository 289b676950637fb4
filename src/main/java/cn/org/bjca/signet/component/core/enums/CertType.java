/*
 * Certificate types: all, all offline, and sign or auth certificates for RSA and SM2.
 */
package cn.org.bjca.signet.component.core.enums;

/**
 * 证书类型
 */
public enum CertType {
    ALL_CERT, ALL_OFFLINE_CERT, RSA_SIGN_CERT, RSA_AUTH_CERT, SM2_SIGN_CERT, SM2_AUTH_CERT
}
