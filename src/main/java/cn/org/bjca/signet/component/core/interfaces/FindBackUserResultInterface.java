/*
 * Declares createFindBackUserResult, the method name FindBackUserCallBack calls on its factory
 * instance.
 */
package cn.org.bjca.signet.component.core.interfaces;

import cn.org.bjca.signet.component.core.bean.results.FindBackUserResult;

/**
 * 找回用户结果对象构造接口
 */
public interface FindBackUserResultInterface {

    FindBackUserResult createFindBackUserResult();
}
