/*
 * Declares createEnterpriseTotalInfo, the same method name EnterpriseSealTotalCallBack calls on
 * its factory.
 */
package cn.org.bjca.signet.component.core.interfaces;

import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealTotalInfo;

/**
 * 企业印章汇总结果对象构造接口
 */
public interface EnterpriseSealTotalInterface {

    EnterpriseSealTotalInfo createEnterpriseTotalInfo();
}
