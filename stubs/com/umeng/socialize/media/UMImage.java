// Stand-in for Umeng U-Share (com.umeng.socialize.media.UMImage): an image (url or path) to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String source;
    private UMImage thumb;

    public UMImage(Context context, String source) {
        this.source = source;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumbImage() {
        return thumb;
    }

    public String toUrl() {
        return source;
    }
}
