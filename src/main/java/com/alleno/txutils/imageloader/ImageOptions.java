/*
 * Bundle of image load settings built through the nested Builder, whose fields are copied into the
 * private constructor and read through getters. Only url and target have Builder setters; the
 * other fields keep the Builder defaults: type 2, empty url, the loading drawable as placeholder,
 * flags 0, no circle, no cache and radius 20.
 */
package com.alleno.txutils.imageloader;

import android.widget.ImageView;

import com.alleno.txutils.R;

public class ImageOptions {
    private int type;
    private String url; //图片路径
    public static final int DEFAULT_PLACEHOLDER = R.drawable.tx_loading;
    private int placeholder;
    private ImageView target;
    private int flags;
    private boolean circle;
    private boolean cache;
    private int radius;

    /**
     * Private, so instances come only from Builder.build; each build makes a new instance from the
     * Builder's current values, so one Builder can yield several options.
     */
    private ImageOptions(Builder builder) {
        this.type = builder.type;
        this.url = builder.url;
        this.placeholder = builder.placeholder;
        this.target = builder.target;
        this.flags = builder.flags;
        this.circle = builder.circle;
        this.cache = builder.cache;
        this.radius = builder.radius;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public ImageView getTarget() {
        return target;
    }

    public int getFlags() {
        return flags;
    }

    public boolean isCircle() {
        return circle;
    }

    public boolean isCache() {
        return cache;
    }

    public int getRadius() {
        return radius;
    }

    public static class Builder {
        private int type = 2;
        private String url = ""; //图片路径
        private int placeholder = DEFAULT_PLACEHOLDER;
        /**
         * The target stays null unless setTarget is called before build.
         */
        private ImageView target = null;
        private int flags = 0;
        private boolean circle = false;
        private boolean cache = false;
        private int radius = 20;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTarget(ImageView target) {
            this.target = target;
            return this;
        }

        public ImageOptions build() {
            ImageOptions options = new ImageOptions(this);
            return options;
        }
    }
}
