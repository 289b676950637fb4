/*
 * Serializable pair of an enterprise seal's name and image URL; both fields have setters but no
 * getters.
 */
package cn.org.bjca.signet.component.core.bean.params;

import java.io.Serializable;

/**
 * 企业印章图片
 */
public class EnterPriseImage implements Serializable {
    private String name;
    private String imgurl;

    public void setName(String name) {
        this.name = name;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
