/*
 * Read-only reply carrying one image string plus the inherited errCode and errMsg.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/getenterprisesealimage 响应
 */
public class EnterPriseSealImageResponse extends MsspResponseBase {
    private String image;

    public String getImage() {
        return image;
    }
}
