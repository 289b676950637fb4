/*
 * Signature algorithms. Callbacks send the constant's name, such as "SM3withSM2", via toString.
 */
package cn.org.bjca.signet.component.core.enums;

/**
 * 签名算法
 */
public enum AlgoPolicy {
    SHA1withRSA, SHA256withRSA, SM3withSM2
}
