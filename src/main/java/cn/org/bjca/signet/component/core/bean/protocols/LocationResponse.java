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

    public void setDocuStatus(String docuStatus) {
        this.docuStatus = docuStatus;
    }

    public String getViewURL() {
        return viewURL;
    }

    public void setViewURL(String viewURL) {
        this.viewURL = viewURL;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
