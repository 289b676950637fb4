/*
 * Holds activation-code fields; only operType can be read through a getter.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * 激活码内容(二维码或业务系统下发的JSON)
 */
public class ActiveCodeBean {
    private String operType;
    private String authCode;

    public String getOperType() {
        return operType;
    }
}
