// Stand-in for Umeng U-Share (com.umeng.socialize.media.UMWeb): a web page card to share.
package com.umeng.socialize.media;

/**
 * Setters drop their values; U-Share's UMWeb keeps them.
 */
public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
