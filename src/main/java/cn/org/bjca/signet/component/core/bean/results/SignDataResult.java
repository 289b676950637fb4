/*
 * Holds the outcome of a signing request. On top of the inherited error code and message, it
 * carries a certificate string, the signing job id, a list of SignDataInfos entries and an offline
 * signing result. SignDataCallBack receives one from SignDataResultFactory and passes it to
 * onSignDataResult.
 */
package cn.org.bjca.signet.component.core.bean.results;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import java.util.List;

/**
 * 签名结果
 */
public class SignDataResult extends SignetBaseResult {
    private String cert;
    private String signDataJobId;
    /**
     * Same element type that SignDataCallBack and RegisterCallBack put into request bundles under
     * SIGN_DATA_LIST.
     */
    private List<SignDataInfos> signDataInfos;
    private OfflineSignResult offlineSignResult;

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getSignDataJobId() {
        return signDataJobId;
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

    public OfflineSignResult getOfflineSignResult() {
        return offlineSignResult;
    }

    public void setOfflineSignResult(OfflineSignResult offlineSignResult) {
        this.offlineSignResult = offlineSignResult;
    }
}
