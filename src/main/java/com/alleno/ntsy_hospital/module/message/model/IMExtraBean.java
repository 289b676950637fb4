/*
 * Plain holder for a notification's extra fields. Every field has a getter and a setter except
 * color, which can be set but not read here, and extra stays an unparsed string.
 */
package com.alleno.ntsy_hospital.module.message.model;

/**
 * 系统通知消息的附加内容: 标题, 图标, 颜色, 类型, 详情页模板 (tpl) 与页面数据 (extra)
 */
public class IMExtraBean {
    private String title;
    private String icon;
    private String color;
    private String type;
    private String tpl;
    private String extra;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTpl() {
        return tpl;
    }

    public void setTpl(String tpl) {
        this.tpl = tpl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
