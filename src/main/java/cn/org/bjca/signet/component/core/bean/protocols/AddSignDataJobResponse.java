/*
 * Read-only reply to adding a signing job. It returns the signDataGroupId together with
 * algoPolicy, dataType, signType and the SignDataInfos list, the same fields as
 * UserSignInitResponse.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import java.util.List;

/**
 * m2/addsigndatajob 响应
 */
public class AddSignDataJobResponse extends MsspResponseBase {
    /**
     * Same field name as the signDataGroupId set on UserSignInitRequest and
     * UserSignInitDataFinishRequest.
     */
    private String signDataGroupId;
    private String algoPolicy;
    private String dataType;
    private String signType;
    private List<SignDataInfos> signDataInfos;

    public String getSignDataGroupId() {
        return signDataGroupId;
    }

    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public String getDataType() {
        return dataType;
    }

    public String getSignType() {
        return signType;
    }

    public List<SignDataInfos> getSignDataInfos() {
        return signDataInfos;
    }
}
