/*
 * Read-only reply giving docuStatus, viewURL, location and image. DocuInfoResult holds a parallel
 * set of four strings that also have setters.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/getsignlocation 响应
 */
public class LocationResponse extends MsspResponseBase {
    private String docuStatus;
    private String viewURL;
    private String location;
    private String image;

    public String getDocuStatus() {
        return docuStatus;
    }

    public String getViewURL() {
        return viewURL;
    }

    public String getLocation() {
        return location;
    }

    public String getImage() {
        return image;
    }
}
