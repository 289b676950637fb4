/*
 * Declares createSignDataPinResult, the method name SignDataWithPinCallBack calls on its factory.
 */
package cn.org.bjca.signet.component.core.interfaces;

import cn.org.bjca.signet.component.core.bean.results.SignDataPinResult;

/**
 * 签名并返回PIN结果对象构造接口
 */
public interface SignDataPinInterface {

    SignDataPinResult createSignDataPinResult();
}
