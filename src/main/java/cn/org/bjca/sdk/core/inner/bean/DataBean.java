/*
 * Shape of the data object in server responses, covering user identity, certificate, stamp,
 * signing-job and certificate-detail fields. It has no setters, so its private fields can only be
 * filled by reflection, such as a JSON deserializer that matches keys to field names. Renaming any
 * field, bussinessId included as spelled, changes the key it binds to.
 */
package cn.org.bjca.sdk.core.inner.bean;

import java.util.List;

/**
 * 服务端返回的 data 内容
 */
public class DataBean {

    private String userId;
    private String openId;
    private String phoneNum;
    private String msspAppId;
    private String authCode;
    /**
     * A primitive field, so a missing key reads as false.
     */
    private boolean hasCert;
    private String stampPic;
    private String cert;
    private String certSn;
    private String nowDate;
    private String endDate;
    /**
     * A primitive int, so an absent value reads as 0.
     */
    private int certUpdateTipDay;
    private String businessGroupId;
    private String bussinessId;
    private String submitSignResultType;
    private List<String> uniqueIds;
    private List<String> failUniqueIds;
    /**
     * The fields from name to endTime are the ones CertBean copies for the certificate page; name,
     * startTime and endTime also feed UserBean.
     */
    private String name;
    private String sex;
    private String idTypeDes;
    private String unit;
    private String startTime;
    private String endTime;

    public String getUserId() {
        return userId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getMsspAppId() {
        return msspAppId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public boolean isHasCert() {
        return hasCert;
    }

    public String getStampPic() {
        return stampPic;
    }

    public String getCert() {
        return cert;
    }

    public String getCertSn() {
        return certSn;
    }

    public String getNowDate() {
        return nowDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getCertUpdateTipDay() {
        return certUpdateTipDay;
    }

    public String getBusinessGroupId() {
        return businessGroupId;
    }

    public String getBussinessId() {
        return bussinessId;
    }

    public String getSubmitSignResultType() {
        return submitSignResultType;
    }

    public List<String> getFailUniqueIds() {
        return failUniqueIds;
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
