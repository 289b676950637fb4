/*
 * Describes a file to preview, given as a url or as base64 content, along with a display name.
 */
package com.alleno.ntsy_hospital.module.mdt.model;

public class PreviewFileParams {
    private String url;
    private String name;
    private String base64;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getBase64() {
        return base64;
    }
}
