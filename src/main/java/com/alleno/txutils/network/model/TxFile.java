/*
 * Serializable holder for one img string whose setter returns the object for chaining.
 */
package com.alleno.txutils.network.model;

import java.io.Serializable;

public class TxFile implements Serializable{

    private String img;

    public String getImg() {
        return img;
    }

    public TxFile setImg(String img) {
        this.img = img;
        return this;
    }
}
