// Stand-in for Umeng U-Share (com.umeng.socialize.ShareAction). No WeChat client is on this device: share()
// reports onStart and then onError, as U-Share does when the platform's app is not installed; open() shows
// the share panel as a list of the display platforms and shares to the one picked (onCancel when dismissed).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    /** What is shared goes nowhere: no platform's app is here. */
    public ShareAction withMedia(Object media) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, new Throwable("2008 没有安装应用: " + platform));
    }

    public void open() {
        open(null);
    }

    /**
     * The config is never read here, so the panel is always a plain list; U-Share uses it to style
     * the share board.
     */
    public void open(ShareBoardConfig config) {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].toString();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (d, which) -> {
                    platform = displayList[which];
                    share();
                })
                .setOnCancelListener(d -> {
                    if (listener != null) {
                        listener.onCancel(platform);
                    }
                })
                .show();
    }
}
