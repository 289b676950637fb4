/*
 * Holds the title text, title color, back icon and bar colors for the SDK page title bar. The
 * title and title color are fixed at construction, while the icon and bar colors can be changed
 * later through setters.
 */
package cn.org.bjca.sdk.core.bean;

/**
 * SDK 页面标题栏样式
 */
public class ActionbarBean {

    private String title;
    private String titleColor;
    private int backIcon;
    private String actionBarColor;
    private String statusBarColor;

    /**
     * All five values are stored as given, with no validation and no defaults applied here.
     */
    public ActionbarBean(String title, String titleColor, int backIcon, String actionBarColor, String statusBarColor) {
        this.title = title;
        this.titleColor = titleColor;
        this.backIcon = backIcon;
        this.actionBarColor = actionBarColor;
        this.statusBarColor = statusBarColor;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public int getBackIcon() {
        return backIcon;
    }

    public void setBackIcon(int backIcon) {
        this.backIcon = backIcon;
    }

    public String getActionBarColor() {
        return actionBarColor;
    }

    public void setActionBarColor(String actionBarColor) {
        this.actionBarColor = actionBarColor;
    }

    public void setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
    }
}
