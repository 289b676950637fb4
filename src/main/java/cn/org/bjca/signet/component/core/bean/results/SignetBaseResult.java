/*
 * Root of every result type here: an error code and message pair. It is Serializable, so a
 * subclass instance can be serialized as long as its own fields are too.
 */
package cn.org.bjca.signet.component.core.bean.results;

import java.io.Serializable;

/**
 * 基础结果
 */
public class SignetBaseResult implements Serializable {
    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
