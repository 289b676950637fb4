/*
 * Builds service endpoint URLs by adding a fixed path to the base URL of the current environment.
 * The singleton holds an optional environment override. When the override is unset, each call
 * reads the environment from GlobalValue at that moment, so later changes there take effect at
 * once.
 */
package cn.org.bjca.sdk.core.inner.model;

import android.content.Context;

import cn.org.bjca.sdk.core.inner.values.GlobalValue;
import cn.org.bjca.sdk.core.values.EnvCheck;
import cn.org.bjca.sdk.core.values.EnvType;

/**
 * 服务接口地址，按当前环境拼接
 */
public final class ApiUrls {

    private static final ApiUrls INSTANCE = new ApiUrls();

    /**
     * Null means there is no override. Once set by init or setEnvType, it takes precedence over
     * GlobalValue until it is replaced.
     */
    private EnvType envType;

    public static ApiUrls getInstance() {
        return INSTANCE;
    }

    /**
     * Copies the global environment only on the first call. Later calls keep the captured value
     * even if GlobalValue changes, so setEnvType is the way to switch after init.
     */
    public void init(Context context) {
        if (envType == null) {
            envType = GlobalValue.getInstance().getEnvType();
        }
    }

    public void setEnvType(EnvType envType) {
        this.envType = envType;
    }

    public String url(String path) {
        // Example: with no override and GlobalValue at its default PUBLIC, getSignUrl returns
        // EnvCheck's base for PUBLIC followed by /am/v3/sign/sign.
        return EnvCheck.getUrlByEnvType(envType == null ? GlobalValue.getInstance().getEnvType() : envType) + path;
    }

    public String getCertDownUrl() {
        return url("/am/v3/cert/down");
    }

    public String getCertInfoUrl() {
        return url("/am/v3/cert/info");
    }

    public String getCertDetailUrl() {
        return url("/am/v3/cert/detail");
    }

    public String getStampUrl() {
        return url("/am/v3/user/stamp");
    }

    public String getCheckPinUrl() {
        return url("/am/v3/user/checkPin");
    }

    public String getSignUrl() {
        return url("/am/v3/sign/sign");
    }

    public String getSignAutoInfoUrl() {
        return url("/am/v3/sign/signAutoInfo");
    }

    public String getStopSignAutoUrl() {
        return url("/am/v3/sign/stopSignAuto");
    }

    public String getSelfSignUrl() {
        return url("/am/v3/sign/selfSign");
    }

    public String getOauthSignUrl() {
        return url("/am/v3/oauth/sign");
    }

    public String getSignAuthUrl() {
        return url("/am/v3/sign/signAuth");
    }

    public String getAuthSignUrl() {
        return url("/am/v3/sign/authSign");
    }

    /**
     * The endpoints from here to the end use the /am/sign prefix instead of /am/v3.
     */
    public String getSignIdUrl() {
        return url("/am/sign/signId");
    }

    public String getSignIdSimpleUrl() {
        return url("/am/sign/signIdSimple");
    }

    public String getSignedDataUrl() {
        return url("/am/sign/signedData");
    }

    public String getSignedDataFormUrl() {
        return url("/am/sign/signedDataForm");
    }

    public String getSimpleSignedDataFormUrl() {
        return url("/am/sign/simpleSignedDataForm");
    }

    public String getSignDataUrl() {
        return url("/am/sign/signData");
    }
}
