/*
 * Set-only request holding just the appId, with no token or version field.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/getappconfig 请求
 */
public class GetAppConfigRequest {
    private String appId;

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
