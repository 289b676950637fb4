/*
 * Result carrying a cert string, a signDataJobId and a SignDataInfos list. The job ID can be set
 * but has no getter, while the cert and the list can be both read and written.
 */
package cn.org.bjca.signet.component.core.bean.results;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import java.util.List;

/**
 * 登录结果
 */
public class LoginResult extends SignetBaseResult {
    private String cert;
    private String signDataJobId;
    /**
     * Kept by reference and null until setSignDataInfos is called.
     */
    private List<SignDataInfos> signDataInfos;

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public void setSignDataJobId(String signDataJobId) {
        this.signDataJobId = signDataJobId;
    }

    public List<SignDataInfos> getSignDataInfos() {
        return signDataInfos;
    }

    public void setSignDataInfos(List<SignDataInfos> signDataInfos) {
        this.signDataInfos = signDataInfos;
    }
}
