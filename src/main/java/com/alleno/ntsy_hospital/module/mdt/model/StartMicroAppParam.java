package com.alleno.ntsy_hospital.module.mdt.model;

/**
 * Names a micro app by appId and its starting page as indexPage; the getters and setters do
 * nothing more.
 */
public class StartMicroAppParam {

    private String appId;
    private String indexPage;


    public String getAppId() {

        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getIndexPage() {
        return indexPage;
    }

    public void setIndexPage(String indexPage) {
        this.indexPage = indexPage;
    }
}
