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

    public void setState(String state) {
        this.state = state;
    }

    public long getLockTime() {
        return lockTime;
    }

    public void setLockTime(long lockTime) {
        this.lockTime = lockTime;
    }
}
