/*
 * Result object handed to callers as JSON: a status and message, plus optional lists of succeeded
 * and failed unique ids and a stamp picture. Fields left unset stay null, and Gson leaves null
 * fields out by default, so a bare status and message result serializes to just those two keys.
 */
package cn.org.bjca.sdk.core.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 接口返回结果
 */
public class ResultBean {

    private String status;
    private String message;
    private List<String> uniqueIds;
    private List<String> failUniqueIds;
    private String stampPic;

    /**
     * No-argument form, for building the result through setters.
     */
    public ResultBean() {
    }

    public ResultBean(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getUniqueIds() {
        return uniqueIds;
    }

    public void setUniqueIds(List<String> uniqueIds) {
        this.uniqueIds = uniqueIds;
    }

    public List<String> getFailUniqueIds() {
        return failUniqueIds;
    }

    public void setFailUniqueIds(List<String> failUniqueIds) {
        this.failUniqueIds = failUniqueIds;
    }

    public String getStampPic() {
        return stampPic;
    }

    public void setStampPic(String stampPic) {
        this.stampPic = stampPic;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
