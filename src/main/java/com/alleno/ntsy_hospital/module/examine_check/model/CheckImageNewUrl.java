/*
 * Wraps a single image URL string behind a read-only getter.
 */
package com.alleno.ntsy_hospital.module.examine_check.model;

/**
 * 检查影像地址
 */
public class CheckImageNewUrl {
    private String url;

    public String getUrl() {
        return url;
    }
}
