/*
 * Declares createSetSignImageResult, the method name SetSignImageCallBack calls on its factory.
 */
package cn.org.bjca.signet.component.core.interfaces;

import cn.org.bjca.signet.component.core.bean.results.SignImageResult;

/**
 * 签名图片结果对象构造接口
 */
public interface SetSignImageInterface {

    SignImageResult createSetSignImageResult();
}
