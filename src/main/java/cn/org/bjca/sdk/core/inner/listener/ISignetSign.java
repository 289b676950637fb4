/*
 * Two signing-component callbacks carrying a SignDataPinResult, one for the remembered-PIN path
 * and one for the user-entered-PIN path.
 */
package cn.org.bjca.sdk.core.inner.listener;

import cn.org.bjca.signet.component.core.bean.results.SignDataPinResult;

/**
 * 签名组件结果：记住的 PIN 签名 / 用户输入 PIN 签名
 */
public interface ISignetSign {
    void signDataWithPinCallBack(SignDataPinResult signDataPinResult);

    void signDataPinResult(SignDataPinResult signDataPinResult);
}
