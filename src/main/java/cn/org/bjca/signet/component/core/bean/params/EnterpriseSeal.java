/*
 * Serializable seal entry with read-only name and imageID. No setter or constructor here assigns
 * them, so both stay null unless filled from outside these methods.
 */
package cn.org.bjca.signet.component.core.bean.params;

import java.io.Serializable;

/**
 * 企业印章
 */
public class EnterpriseSeal implements Serializable {
    private String name;
    private String imageID;

    public String getName() {
        return name;
    }

    public String getImageID() {
        return imageID;
    }
}
