/*
 * Chooses SetSignImageCallBack's request code; only SET_HANDWRITING picks the handwriting flow.
 */
package cn.org.bjca.signet.component.core.enums;

/**
 * 签名图片设置方式: 手写或图片
 */
public enum SetSignImgType {
    SET_HANDWRITING, PICTURE_HANDWRITING
}
