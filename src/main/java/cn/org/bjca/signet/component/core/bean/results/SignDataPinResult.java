package cn.org.bjca.signet.component.core.bean.results;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import java.util.List;

/**
 * 签名并返回PIN的结果（SignDataResult 的子类：sdk.core 的 SignFlowManage/SignFlowSimpleManage 把它当 SignDataResult 提交）
 */
public class SignDataPinResult extends SignDataResult {
    private String cert;
    private String signDataJobId;
    private List<SignDataInfos> signDataInfos;
    private OfflineSignResult offlineSignResult;
    private String pin;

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

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
