/*
 * Extends the signing result with a PIN field; SignDataWithPinCallBack hands this type to its
 * subclass when the flow ends.
 */
package cn.org.bjca.signet.component.core.bean.results;

/**
 * 签名并返回PIN的结果（SignDataResult 的子类：sdk.core 的 SignFlowManage/SignFlowSimpleManage 把它当 SignDataResult 提交）
 */
public class SignDataPinResult extends SignDataResult {
    private String pin;

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
