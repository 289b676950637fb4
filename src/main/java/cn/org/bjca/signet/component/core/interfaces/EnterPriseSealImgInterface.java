/*
 * Declares the factory method whose name matches EnterpriseSealImgCallBack's call:
 * createEnterpriseSealImgResult.
 */
package cn.org.bjca.signet.component.core.interfaces;

import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealImg;

/**
 * 企业印章图片结果对象构造接口
 */
public interface EnterPriseSealImgInterface {

    EnterpriseSealImg createEnterpriseSealImgResult();
}
