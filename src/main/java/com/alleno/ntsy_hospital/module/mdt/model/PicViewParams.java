package com.alleno.ntsy_hospital.module.mdt.model;

import java.util.List;

/**
 * An image list and an int init, with chainable setters; init is 0 unless it is set.
 */
public class PicViewParams {
    List<String> images;
    int init;


    public List<String> getImages() {
        return images;
    }

    public PicViewParams setImages(List<String>  images) {
        this.images = images;
        return this;
    }

    public int getInit() {
        return init;
    }

    public PicViewParams setInit(int init) {
        this.init = init;
        return this;
    }
}
