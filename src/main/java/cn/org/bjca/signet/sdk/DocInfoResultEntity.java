/*
 * Adds document status, URL, location and signature-image fields to the shared result bean. Only
 * docuStatus has a getter, so the other three can be set but not read here.
 */
package cn.org.bjca.signet.sdk;

/**
 * 文档信息结果
 */
public class DocInfoResultEntity extends ResultEntity {
    private String docuStatus;
    private String docuURL;
    private String location;
    private String persionSingImage;

    public String getDocuStatus() {
        return docuStatus;
    }

    public void setDocuStatus(String docuStatus) {
        this.docuStatus = docuStatus;
    }

    public void setDocuURL(String docuURL) {
        this.docuURL = docuURL;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPersionSingImage(String persionSingImage) {
        this.persionSingImage = persionSingImage;
    }
}
