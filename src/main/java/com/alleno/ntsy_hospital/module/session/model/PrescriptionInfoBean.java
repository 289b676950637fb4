/*
 * Holds the title, content, image address and link of a prescription card.
 */
package com.alleno.ntsy_hospital.module.session.model;

/**
 * 电子处方卡片信息（PrescriptionAttachment 的 extra）
 */
public class PrescriptionInfoBean {

    private String title;
    private String content;
    private String imgUrl;
    private String url;
}
