/*
 * Set-only request naming a group by signDataGroupId and carrying a SignDataInfos list, plus
 * accessToken and version.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import java.util.List;

/**
 * m2/signdatafinish 请求
 */
public class UserSignInitDataFinishRequest {
    private String accessToken;
    private String version;
    private String signDataGroupId;
    /**
     * Each SignDataInfos has a signature setter, so entries taken from UserSignInitResponse can be
     * filled in and placed here. The list is kept by reference.
     */
    private List<SignDataInfos> signDataInfos;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSignDataGroupId(String signDataGroupId) {
        this.signDataGroupId = signDataGroupId;
    }

    public void setSignDataInfos(List<SignDataInfos> signDataInfos) {
        this.signDataInfos = signDataInfos;
    }
}
