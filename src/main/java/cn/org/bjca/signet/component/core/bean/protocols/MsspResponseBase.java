/*
 * Shared base of the response classes that extend it. It provides errCode and errMsg, which are
 * read-only and have no setters in this class.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * 服务端响应公共部分
 */
public class MsspResponseBase {
    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
