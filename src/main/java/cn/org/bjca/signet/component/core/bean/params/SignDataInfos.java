/*
 * Serializable entry for one item in a signing job. It is the list element in the add-job,
 * sign-init and data-finish messages and in LoginResult. Every field has a getter and setter, so
 * one object can be read from a response, have its signature filled in, and be placed in a later
 * request.
 */
package cn.org.bjca.signet.component.core.bean.params;

import java.io.Serializable;

/**
 * 待签/已签数据
 */
public class SignDataInfos implements Serializable {
    /**
     * Job identifier for this item, kept separate from businessId.
     */
    private String signDataJobID;
    private String businessId;
    private String data;
    private String signature;
    /**
     * Per-item error code, separate from the response-level errCode in MsspResponseBase, so an
     * error can be recorded for each item rather than only for the whole response.
     */
    private String errCode;
    private String signParame;

    public String getSignDataJobID() {
        return signDataJobID;
    }

    public void setSignDataJobID(String signDataJobID) {
        this.signDataJobID = signDataJobID;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getSignParame() {
        return signParame;
    }

    public void setSignParame(String signParame) {
        this.signParame = signParame;
    }
}
