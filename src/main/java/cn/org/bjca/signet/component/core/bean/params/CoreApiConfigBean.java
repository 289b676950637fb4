package cn.org.bjca.signet.component.core.bean.params;

/**
 * assets/signet_config.json 配置
 */
public class CoreApiConfigBean {
    private String appId;
    private String signetServUrl;
    private String useSelfSignCert;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSignetServUrl() {
        return signetServUrl;
    }

    public void setSignetServUrl(String signetServUrl) {
        this.signetServUrl = signetServUrl;
    }

    public String getUseSelfSignCert() {
        return useSelfSignCert;
    }

    public void setUseSelfSignCert(String useSelfSignCert) {
        this.useSelfSignCert = useSelfSignCert;
    }
}
