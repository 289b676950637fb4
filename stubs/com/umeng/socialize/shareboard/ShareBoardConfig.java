// Stand-in for Umeng U-Share (com.umeng.socialize.shareboard.ShareBoardConfig): look of the share panel.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    private boolean indicatorVisible = true;

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
        return this;
    }

    public boolean isIndicatorVisible() {
        return indicatorVisible;
    }
}
