// Stand-in for Boxing (com.bilibili.boxing.model.config.BoxingCropOption): where a crop goes, its aspect ratio
// and largest size (nothing here makes one).
package com.bilibili.boxing.model.config;

import android.net.Uri;

public class BoxingCropOption {
    private Uri destination;
    private float aspectRatioX;
    private float aspectRatioY;
    private int maxWidth;
    private int maxHeight;

    public Uri getDestination() {
        return destination;
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }
}
