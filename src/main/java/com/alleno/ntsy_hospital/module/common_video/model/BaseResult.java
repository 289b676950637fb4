/*
 * Holds a code and message string pair, set only by the constructor, with no getters.
 */
package com.alleno.ntsy_hospital.module.common_video.model;

/**
 * 接口返回的 code 与 message
 */
public class BaseResult {
    private String code;
    private String message;

    public BaseResult(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
