package com.alleno.ntsy_hospital.module.mdt.model;

/**
 * Two flags, one for showing the title bar and one for the status bar, both false by default.
 */
public class ShowTitleStatusBar {

    private boolean showTitleBar;//显示标题栏
    private boolean showStatusBar;//显示状态栏,


    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public boolean isShowStatusBar() {
        return showStatusBar;
    }

    public void setShowStatusBar(boolean showStatusBar) {
        this.showStatusBar = showStatusBar;
    }

}
