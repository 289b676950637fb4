// Stand-in for Umeng U-Share (com.umeng.socialize.media.UMImage): an image (url or path) to share.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stores nothing; U-Share's UMImage keeps the image.
 */
public class UMImage {
    public UMImage(Context context, String source) {
    }

    public void setThumb(UMImage thumb) {
    }
}
