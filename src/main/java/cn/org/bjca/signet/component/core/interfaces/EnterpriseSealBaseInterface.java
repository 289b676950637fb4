/*
 * Declares the factory method whose name matches EnterpriseSealBaseCallBack's call, returning the
 * seal list result.
 */
package cn.org.bjca.signet.component.core.interfaces;

import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealBaseInfo;

/**
 * 企业印章列表结果对象构造接口
 */
public interface EnterpriseSealBaseInterface {

    EnterpriseSealBaseInfo createEnterpriseSealBaseResult();
}
