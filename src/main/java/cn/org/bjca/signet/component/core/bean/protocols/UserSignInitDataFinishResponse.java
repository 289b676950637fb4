/*
 * Read-only reply returning a signDataGroupId and a SignDataInfos list, whose per-item errCode
 * fields can report outcomes for each item.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import java.util.List;

/**
 * m2/signdatafinish 响应
 */
public class UserSignInitDataFinishResponse extends MsspResponseBase {
    private String signDataGroupId;
    private List<SignDataInfos> signDataInfos;

    public String getSignDataGroupId() {
        return signDataGroupId;
    }

    public List<SignDataInfos> getSignDataInfos() {
        return signDataInfos;
    }
}
