/*
 * Holds an app entry's name, icon, intro and home URL behind read-only getters. It is Serializable
 * so it can be passed in an Intent.
 */
package com.alleno.ntsy_hospital.module.function.model;

import java.io.Serializable;

/**
 * 指定用户（应用账号）的应用信息
 */
public class FuncInforBean implements Serializable {
    private long id;
    private String name;
    private String icon;
    private String intro;
    private String home_url;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntro() {
        return intro;
    }

    public String getHome_url() {
        return home_url;
    }
}
