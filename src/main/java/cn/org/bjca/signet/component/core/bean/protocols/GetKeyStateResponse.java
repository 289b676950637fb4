/*
 * Read-only reply with a state string and a lockTime long, which stays 0 if never assigned.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/getuserkeystate 响应
 */
public class GetKeyStateResponse extends MsspResponseBase {
    private String state;
    private long lockTime;

    public String getState() {
        return state;
    }

    public long getLockTime() {
        return lockTime;
    }
}
