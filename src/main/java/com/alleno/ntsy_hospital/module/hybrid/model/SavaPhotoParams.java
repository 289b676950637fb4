/*
 * Carries either an image URL or base64 image content for saving a photo, each with a getter.
 */
package com.alleno.ntsy_hospital.module.hybrid.model;

/**
 * 小程序保存图片的参数：图片地址或 base64 内容
 */
public class SavaPhotoParams {
    private String url;
    private String base64;

    public String getUrl() {
        return url;
    }

    public String getBase64() {
        return base64;
    }
}
