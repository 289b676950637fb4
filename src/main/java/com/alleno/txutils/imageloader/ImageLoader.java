/*
 * Abstract image loading strategy that loads an image described by ImageOptions.
 */
package com.alleno.txutils.imageloader;

import android.content.Context;

/**
 * 图片加载器
 */

public abstract class ImageLoader {
    public abstract void load(Context context, ImageOptions options);
}
