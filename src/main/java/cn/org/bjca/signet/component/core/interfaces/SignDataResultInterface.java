/*
 * Declares one method that produces a SignDataResult; each implementation decides how the result
 * is built.
 */
package cn.org.bjca.signet.component.core.interfaces;

import cn.org.bjca.signet.component.core.bean.results.SignDataResult;

/**
 * 签名结果对象构造接口
 */
public interface SignDataResultInterface {

    SignDataResult createSigndataResult();
}
