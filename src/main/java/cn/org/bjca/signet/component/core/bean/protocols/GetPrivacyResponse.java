/*
 * Read-only url and version pair. Unlike the other responses here it does not extend
 * MsspResponseBase, so it has no errCode or errMsg.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * 隐私协议描述
 */
public class GetPrivacyResponse {
    private String url;
    private String version;

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}
