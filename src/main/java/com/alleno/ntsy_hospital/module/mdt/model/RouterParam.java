package com.alleno.ntsy_hospital.module.mdt.model;

import android.text.TextUtils;

/**
 * Holds route strings for several platforms and picks one for Android.
 */
public class RouterParam {

    //优先 router_url>routes_android>routes_url
    private String router_url;
    private String routes_android;
    private String routes_url;
    private String routes_ios;

    /**
     * Returns router_url when it is non-empty, otherwise routes_android when non-empty, otherwise
     * routes_url. For example, with router_url empty, routes_android "a" and routes_url "b", the
     * result is "a". routes_ios is never chosen here.
     */
    public String getRoutes_url() {
        if (!TextUtils.isEmpty(router_url)) {
            return router_url;
        }
        if (!TextUtils.isEmpty(routes_android)) {
            return routes_android;
        }
        return routes_url;
    }

    public void setRoutes_url(String routes_url) {
        this.routes_url = routes_url;
    }

    public String getRoutes_android() {
        return routes_android;
    }

    public void setRoutes_android(String routes_android) {
        this.routes_android = routes_android;
    }

    public String getRoutes_ios() {
        return routes_ios;
    }

    public void setRoutes_ios(String routes_ios) {
        this.routes_ios = routes_ios;
    }
}
