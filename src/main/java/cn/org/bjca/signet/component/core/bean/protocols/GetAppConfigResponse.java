/*
 * Read-only reply with one appConfig string beside the inherited error fields.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/getappconfig 响应
 */
public class GetAppConfigResponse extends MsspResponseBase {
    private String appConfig;

    public String getAppConfig() {
        return appConfig;
    }
}
