/*
 * Holds one home-page section; Serializable so it can travel in a Bundle, and stored as JSON by
 * MessageDataEx, which looks sections up by id.
 */
package com.netease.nim.uikit.business.model;

import java.io.Serializable;

/**
 * 院区/业务板块（首页的一个 Tab）
 */
public class SectionBean implements Serializable {

    private String id;
    private String name;
    private String alias;
    /**
     * snake_case fields match JSON keys because Gson maps by field name; biz_type and
     * router_android are set only through that parsing.
     */
    private String biz_type;
    private String router_android;
    /**
     * 该板块在首页 Tab 中的位置
     */
    private int currentTabPos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public String getRouter_android() {
        return router_android;
    }

    /**
     * Returns this so the call can be chained.
     */
    public SectionBean setCurrentTabPos(int currentTabPos) {
        this.currentTabPos = currentTabPos;
        return this;
    }
}
