/*
 * Result carrying one enterpriseImage string. It mirrors the single image field of
 * EnterPriseSealImageResponse but adds a setter.
 */
package cn.org.bjca.signet.component.core.bean.results;

/**
 * 企业印章图片结果
 */
public class EnterpriseSealImg extends SignetBaseResult {
    private String enterpriseImage;

    public String getEnterpriseImage() {
        return enterpriseImage;
    }

    public void setEnterpriseImage(String enterpriseImage) {
        this.enterpriseImage = enterpriseImage;
    }
}
