/*
 * Carries a share request: plain text, a web link with its title, thumbnail and description, and a
 * shareMedia string. All of them are strings with getters only and stay null when absent.
 */
package com.alleno.ntsy_hospital.module.mdt.model;

public class ShareParams {
    private String text;
    private String webUrl;
    private String title;
    private String thumbUrl;
    private String description;
    private String shareMedia;

    public String getText() {
        return text;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getShareMedia() {
        return shareMedia;
    }
}
