// Stand-in for Umeng U-Share (com.umeng.socialize.shareboard.ShareBoardConfig): look of the share panel.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    /**
     * Ignored; U-Share toggles the panel's page indicator.
     */
    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        return this;
    }
}
