/*
 * Carries a system notice as eight string fields. Each is read in parseData and written in
 * packData under its own key inside the CUS_SYSTEM envelope. The notice's own "type" is a string
 * kept in typeX, separate from the inherited int type that names the attachment kind.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.annotations.SerializedName;

/**
 * 系统通知消息附件
 */
public class SystemNotifyAttachment extends CustomAttachment {

    private static final String KEY_title = "title";
    private static final String KEY_type = "type";
    private static final String KEY_intro = "intro";
    private static final String KEY_icon = "icon";
    private static final String KEY_img_url = "img_url";
    private static final String KEY_color = "color";
    private static final String KEY_tpl = "tpl";
    private static final String KEY_extra = "extra";

    private String title;
    /**
     * Gson reads this annotation and maps "type" to typeX; the fastjson calls here use the KEY_
     * constants instead.
     */
    @SerializedName("type")
    private String typeX;
    private String intro;
    private String icon;
    private String img_url;
    private String color;
    private String tpl;
    private String extra;

    public SystemNotifyAttachment() {
        super(CustomAttachmentType.CUS_SYSTEM);
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing key leaves its field null; getString also turns a non-string value, such as
        // the number 3, into the text "3".
        title = data.getString(KEY_title);
        // This is the inner "type" of data, not the envelope's integer "type", which
        // CustomAttachParser has already read.
        typeX = data.getString(KEY_type);
        intro = data.getString(KEY_intro);
        icon = data.getString(KEY_icon);
        img_url = data.getString(KEY_img_url);
        color = data.getString(KEY_color);
        tpl = data.getString(KEY_tpl);
        extra = data.getString(KEY_extra);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // fastjson's default serialization drops fields left null, so the packed data holds only
        // the fields that are set.
        data.put(KEY_title, title);
        // Writes typeX, not the inherited int type (CUS_SYSTEM, 10). A notice packed and parsed
        // again therefore keeps its typeX.
        data.put(KEY_type, typeX);
        data.put(KEY_intro, intro);
        data.put(KEY_icon, icon);
        data.put(KEY_img_url, img_url);
        data.put(KEY_color, color);
        data.put(KEY_tpl, tpl);
        data.put(KEY_extra, extra);
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeX() {
        return typeX;
    }

    public void setTypeX(String typeX) {
        this.typeX = typeX;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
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
