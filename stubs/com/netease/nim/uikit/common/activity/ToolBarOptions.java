// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): toolbar options of UI.setToolBar.
package com.netease.nim.uikit.common.activity;

public class ToolBarOptions {
    public int titleId = 0;
    public String titleString;
    public int logoId = 0;
    /**
     * 0 here means no back icon is set; the UIKit defaults to its own back icon.
     */
    public int navigateId = 0;
    public boolean isNeedNavigate = true;
}
