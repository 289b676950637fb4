// Stand-in for Boxing (com.bilibili.boxing.loader.IBoxingMediaLoader): the image loader the picker shows
// thumbnails and full images with.
package com.bilibili.boxing.loader;

import android.widget.ImageView;

public interface IBoxingMediaLoader {
    void displayThumbnail(ImageView img, String absPath, int width, int height);

    void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback);
}
