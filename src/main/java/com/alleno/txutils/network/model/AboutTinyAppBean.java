/*
 * Read-only description of a mini program: its name, an intro text and the developer's name;
 * nothing here sets them.
 */
package com.alleno.txutils.network.model;

/**
 * 小程序介绍
 */
public class AboutTinyAppBean {

    private String name;
    private String intro;
    private String developer_name;

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getDeveloper_name() {
        return developer_name;
    }
}
