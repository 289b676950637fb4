/*
 * Settings for opening a hybrid web page: the URL, loading, title bar and back icon flags, a
 * title, an app id, an external-URL flag and a nested Params. The class is Serializable so that
 * MDTWebActivity can put it into an Intent under activity_params and read it back.
 */
package com.alleno.ntsy_hospital.module.mdt.model;

import java.io.Serializable;

public class HybridActivityParams implements Serializable {

    String url;
    /**
     * Defaults: no loading at start, a title bar and a back icon shown, and not an external URL.
     */
    boolean showLoading =false;//是否立即显示loading
    boolean hasTitleBar = true ;//是否有标题
    boolean hasBackIcon = true;//是否有返回键
    String title;//标题内容
    /**
     * Must stay Serializable too, since a non-null Params is written along with its parent.
     */
    Params params;//参数
    //扩展参数
    String appId;//第三方小应用

    public String getTitle() {
        return title;
    }

    public HybridActivityParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * routeUrl may overwrite this with the page taken from an h5 link before passing the same
     * object on.
     */
    public HybridActivityParams setUrl(String url) {
        this.url = url;
        return this;
    }



    public String getAppId() {
        return appId;
    }

    public HybridActivityParams setAppId(String appId) {
        this.appId = appId;
        return this;
    }



    boolean isExternalUrl = false;

    public boolean isExternalUrl() {
        return isExternalUrl;
    }

    public HybridActivityParams setExternalUrl(boolean externalUrl) {
        isExternalUrl = externalUrl;
        return this;
    }


    public boolean isHasTitleBar() {
        return hasTitleBar;
    }

    public HybridActivityParams setHasTitleBar(boolean hasTitleBar) {
        this.hasTitleBar = hasTitleBar;
        return this;
    }

    public boolean isHasBackIcon() {
        return hasBackIcon;
    }

    public HybridActivityParams setHasBackIcon(boolean hasBackIcon) {
        this.hasBackIcon = hasBackIcon;
        return this;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public HybridActivityParams setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public Params getParams() {
        return params;
    }

    public HybridActivityParams setParams(Params params) {
        this.params = params;
        return this;
    }

    /**
     * Leaves out showLoading, appId and isExternalUrl.
     */
    @Override
    public String toString() {
        return "HybridActivityParams{" +
                "url='" + url + '\'' +
                ", hasTitleBar=" + hasTitleBar +
                ", hasBackIcon=" + hasBackIcon +
                ", title='" + title + '\'' +
                ", params=" + params +
                '}';
    }

    /**
     * Nested flags, all false by default. MDTWebActivity.start reads closeCurrentWindow to finish
     * the launching activity.
     */
    public static class Params implements Serializable{

        /**
         * Separate from the outer showLoading; the two are set and read on their own.
         */
        boolean showLoading;
        boolean readTitle;
        boolean closeCurrentWindow;//关闭当前页面
        boolean closeAllWindow;//关闭所有页面

        public boolean isShowLoading() {
            return showLoading;
        }

        public Params setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        public boolean isReadTitle() {
            return readTitle;
        }

        public Params setReadTitle(boolean readTitle) {
            this.readTitle = readTitle;
            return this;
        }

        public boolean isCloseCurrentWindow() {
            return closeCurrentWindow;
        }

        public Params setCloseCurrentWindow(boolean closeCurrentWindow) {
            this.closeCurrentWindow = closeCurrentWindow;
            return this;
        }

        public boolean isCloseAllWindow() {
            return closeAllWindow;
        }

        public Params setCloseAllWindow(boolean closeAllWindow) {
            this.closeAllWindow = closeAllWindow;
            return this;
        }
    }
}
