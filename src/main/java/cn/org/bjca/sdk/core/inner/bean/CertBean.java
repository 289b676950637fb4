/*
 * Subset of the server data shown on the certificate page. It is copied once from a DataBean at
 * construction and is Serializable with a fixed serialVersionUID.
 */
package cn.org.bjca.sdk.core.inner.bean;

import java.io.Serializable;

/**
 * 证书详情（证书页面展示）
 */
public class CertBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private String sex;
    private String idTypeDes;
    private String unit;
    private String startTime;
    private String endTime;

    /**
     * Copies the six display fields; a null data argument throws NullPointerException.
     */
    public CertBean(DataBean data) {
        name = data.getName();
        sex = data.getSex();
        idTypeDes = data.getIdTypeDes();
        unit = data.getUnit();
        startTime = data.getStartTime();
        endTime = data.getEndTime();
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getIdTypeDes() {
        return idTypeDes;
    }

    public String getUnit() {
        return unit;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
