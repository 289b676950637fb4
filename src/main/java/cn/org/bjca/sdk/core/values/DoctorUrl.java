/*
 * Supplies doctor-user endpoint URLs by appending fixed paths through ApiUrls. Every getInstance
 * call initialises ApiUrls with the context before returning the shared instance, so callers must
 * obtain the instance this way before asking for URLs.
 */
package cn.org.bjca.sdk.core.values;

import android.content.Context;

import cn.org.bjca.sdk.core.inner.model.ApiUrls;

/**
 * 医生用户相关接口地址
 */
public final class DoctorUrl {

    /**
     * The class holds no state, so one eagerly created instance serves every caller.
     */
    private static final DoctorUrl INSTANCE = new DoctorUrl();

    public static DoctorUrl getInstance(Context context) {
        ApiUrls.getInstance().init(context);
        return INSTANCE;
    }

    public String getActiveCode() {
        return ApiUrls.getInstance().url("/am/doctor/activeCode");
    }

    public String bindCert() {
        return ApiUrls.getInstance().url("/am/doctor/bindCert");
    }

    public String getUserInfo() {
        return ApiUrls.getInstance().url("/am/doctor/userInfo");
    }
}
