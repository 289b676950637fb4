/*
 * Declares createLoginResult, the method name LoginCallBack calls on its factory.
 */
package cn.org.bjca.signet.component.core.interfaces;

import cn.org.bjca.signet.component.core.bean.results.LoginResult;

/**
 * 登录结果对象构造接口
 */
public interface LoginResultInterface {

    LoginResult createLoginResult();
}
