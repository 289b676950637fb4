/*
 * Serializable bean that returns an operation's outcome through the older interface. Beyond status
 * and msg, it holds whatever a given call produces: certificates, signatures, user details or
 * enterprise seal data. Every field starts null and is filled through setters, and several fields
 * have a setter but no getter in this class. Java serialization writes each non-null field, so
 * every object placed here, including list elements, map keys and values and the
 * EnterpriseResultInfo, must itself be serializable, or writing the result throws.
 */
package cn.org.bjca.signet.sdk;

import cn.org.bjca.signet.component.core.bean.params.EnterpriseResultInfo;
import cn.org.bjca.signet.component.core.enums.CertType;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 旧接口通过广播返回的结果
 */
public class ResultEntity implements Serializable {
    private String status;
    private String msg;
    private String callBackType;
    private String msspID;
    private String signId;
    private String cert;
    private String signData;
    /**
     * List form of the signing output; each SignDataReturnInfo holds a business id, a certificate,
     * a signature and a job id.
     */
    private List<SignDataReturnInfo> signDatas;
    private String pin;
    private String signatrue;
    private String signCert;
    private String text;
    private String imgCode;
    private String signImageSrc;
    private String deviceId;
    private String enterpriseName;
    private String enterpriseImage;
    /**
     * Raw List with no element type, so the compiler checks nothing about its contents.
     */
    private List enterpriseSeal;
    private EnterpriseResultInfo enterPriseResultInfo;
    /**
     * Declared as HashMap, which is Serializable, rather than Map, so the field type itself keeps
     * the bean serializable.
     */
    private HashMap<String, String> infoMap;
    private HashMap<String, String> userListMap;
    /**
     * Keyed by CertType, so CertType values must also be serializable for the map to be written.
     */
    private HashMap<CertType, String> userCertMap;
    private String userName;
    private String userIdCardNumber;
    private String userPhoneNumber;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCallBackType(String callBackType) {
        this.callBackType = callBackType;
    }

    public String getMsspID() {
        return msspID;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this result.
     */
    public List<SignDataReturnInfo> getSignDatas() {
        return signDatas;
    }

    public void setSignDatas(List<SignDataReturnInfo> signDatas) {
        this.signDatas = signDatas;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSignatrue(String signatrue) {
        this.signatrue = signatrue;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }

    public void setSignImageSrc(String signImageSrc) {
        this.signImageSrc = signImageSrc;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getEnterpriseImage() {
        return enterpriseImage;
    }

    public void setEnterpriseImage(String enterpriseImage) {
        this.enterpriseImage = enterpriseImage;
    }

    /**
     * Returns the stored raw list itself, not a copy.
     */
    public List getEnterpriseSeal() {
        return enterpriseSeal;
    }

    public void setEnterpriseSeal(List enterpriseSeal) {
        this.enterpriseSeal = enterpriseSeal;
    }

    public void setEnterPriseResultInfo(EnterpriseResultInfo enterPriseResultInfo) {
        this.enterPriseResultInfo = enterPriseResultInfo;
    }

    public void setInfoMap(HashMap<String, String> infoMap) {
        this.infoMap = infoMap;
    }

    public void setUserListMap(HashMap<String, String> userListMap) {
        this.userListMap = userListMap;
    }

    public void setUserCertMap(HashMap<CertType, String> userCertMap) {
        this.userCertMap = userCertMap;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserIdCardNumber(String userIdCardNumber) {
        this.userIdCardNumber = userIdCardNumber;
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
    }
}
