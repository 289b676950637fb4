/*
 * Holds the compatibility values that SignetCoreApiConfig.init parses from
 * projectCompatibility.json, with plain getters and setters (the suffix accessors use a lowercase
 * p).
 */
package cn.org.bjca.signet.component.core.bean.params;

public class ProjectCompatibility {

    private String projectSuffix;

    private String ywqDevice;

    public String getYwqDevice() {
        return ywqDevice;
    }

    public void setYwqDevice(String ywqDevice) {
        this.ywqDevice = ywqDevice;
    }

    public String getprojectSuffix() {
        return projectSuffix;
    }

    public void setprojectSuffix(String projectSuffix) {
        this.projectSuffix = projectSuffix;
    }

}
