/*
 * Getter-only holder for a card's department name and regFee value, both kept as strings.
 */
package cn.rongcloud.contactcard.patient.model;

/**
 * 挂号卡片内容
 */
public class GHCardBean {
    private String deptName;
    private String regFee;

    public String getDeptName() {
        return deptName;
    }

    public String getRegFee() {
        return regFee;
    }
}
