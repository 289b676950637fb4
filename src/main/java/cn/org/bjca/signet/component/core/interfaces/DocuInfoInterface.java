/*
 * Declares the factory method that DocuInfoCallBack's result comes from: createDocuInfoResult.
 */
package cn.org.bjca.signet.component.core.interfaces;

import cn.org.bjca.signet.component.core.bean.results.DocuInfoResult;

/**
 * 文档信息结果对象构造接口
 */
public interface DocuInfoInterface {

    DocuInfoResult createDocuInfoResult();
}
