/*
 * Certificate algorithm choice; GlobalValue defaults it to RSA.
 */
package cn.org.bjca.sdk.core.inner.values;

/**
 * 证书算法环境
 */
public enum CertEnvType {
    RSA,
    SM2
}
