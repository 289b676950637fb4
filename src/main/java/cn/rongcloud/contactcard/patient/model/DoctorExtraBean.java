/*
 * Getter-only holder for a doctor card's extra: name, department, avatar, profile link and user
 * name. With no setters or constructor, the fields stay null unless field-level deserialisation
 * such as Gson fills them.
 */
package cn.rongcloud.contactcard.patient.model;

/**
 * 医生名片消息的 extra
 */
public class DoctorExtraBean {
    private String name;
    private String deptName;
    private String avatar;
    private String doctorUrl;
    private String userName;

    public String getName() {
        return name;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDoctorUrl() {
        return doctorUrl;
    }

    public String getUserName() {
        return userName;
    }
}
