/*
 * Declares createRegResult, the method name RegisterCallBack calls on its factory.
 */
package cn.org.bjca.signet.component.core.interfaces;

import cn.org.bjca.signet.component.core.bean.results.RegisterResult;

/**
 * 注册结果对象构造接口
 */
public interface RegResultInterface {

    RegisterResult createRegResult();
}
