/*
 * Process-wide singleton of runtime settings: title bar style, server environment, certificate
 * algorithm, clientId and PIN-saving flags. The defaults are the PUBLIC environment and the RSA
 * algorithm; the other fields start null or false until set.
 */
package cn.org.bjca.sdk.core.inner.values;

import android.content.Context;

import cn.org.bjca.sdk.core.bean.ActionbarBean;
import cn.org.bjca.sdk.core.values.EnvType;

/**
 * SDK 运行期全局配置
 */
public final class GlobalValue {

    private static final GlobalValue INSTANCE = new GlobalValue();

    private ActionbarBean actionBarBean;
    /**
     * ApiUrls reads this whenever it has no override of its own, so changing it redirects later
     * requests.
     */
    private EnvType envType = EnvType.PUBLIC;
    private CertEnvType certEnvType = CertEnvType.RSA;
    private String clientId;
    private boolean needSavePin;
    private boolean tipSavePin;
    /**
     * Set back to null by SignetSessionManager.reset.
     */
    private String userPin;

    public static GlobalValue getInstance() {
        return INSTANCE;
    }

    public ActionbarBean getActionBarBean() {
        return actionBarBean;
    }

    public void setActionBarBean(ActionbarBean actionBarBean) {
        this.actionBarBean = actionBarBean;
    }

    public EnvType getEnvType() {
        return envType;
    }

    public void setEnvType(EnvType envType) {
        this.envType = envType;
    }

    public void initCertEnvType(CertEnvType certEnvType) {
        this.certEnvType = certEnvType;
    }

    /**
     * Only the clientId is stored; the context is not kept.
     */
    public void initLocalData(Context context, String clientId) {
        this.clientId = clientId;
    }

    public void setNeedSavePin(boolean needSavePin) {
        this.needSavePin = needSavePin;
    }

    public void setTipSavePin(boolean tipSavePin) {
        this.tipSavePin = tipSavePin;
    }

    public void setUserPin(String userPin) {
        this.userPin = userPin;
    }
}
