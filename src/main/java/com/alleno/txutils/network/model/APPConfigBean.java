/*
 * Read-only holder for one config item from app/config. It carries a type, a target page, an
 * on/off flag, a persistence flag and optional dialog text in InfoBean.
 */
package com.alleno.txutils.network.model;

/**
 * APP配置项（如页面弹窗）
 */
public class APPConfigBean {

    private String type;
    private String page_android;
    /**
     * Stored as an int rather than a boolean; reading it as on or off is left to the caller.
     */
    private int enabled;
    private boolean is_persistent;
    private InfoBean info;

    public String getType() {
        return type;
    }

    public String getPage_android() {
        return page_android;
    }

    public int getEnabled() {
        return enabled;
    }

    public boolean isIs_persistent() {
        return is_persistent;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Holds the texts for a dialog: the title, the body and the two button labels.
     */
    public static class InfoBean {
        private String title;
        private String content;
        private String negative_text;
        private String positive_text;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getNegative_text() {
            return negative_text;
        }

        public String getPositive_text() {
            return positive_text;
        }
    }
}
