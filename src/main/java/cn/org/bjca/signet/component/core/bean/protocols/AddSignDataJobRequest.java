/*
 * Request that creates a signing job. The accessToken, version, algoPolicy, dataType, signType and
 * memo describe the job, and signDataInfos lists the items. All fields can only be set.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import java.util.List;

/**
 * m2/addsigndatajob 请求
 */
public class AddSignDataJobRequest {
    private String accessToken;
    private String version;
    private String algoPolicy;
    private String dataType;
    private String signType;
    private String memo;
    /**
     * The list is stored by reference, so items added to it after setSignDataInfos still belong to
     * this request. A null or empty list is not rejected here.
     */
    private List<SignDataInfos> signDataInfos;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAlgoPolicy(String algoPolicy) {
        this.algoPolicy = algoPolicy;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setSignDataInfos(List<SignDataInfos> signDataInfos) {
        this.signDataInfos = signDataInfos;
    }
}
