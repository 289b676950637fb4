/*
 * Declares a single factory method that builds a UserStateResult for user-state checks.
 */
package cn.org.bjca.signet.component.core.interfaces;

import cn.org.bjca.signet.component.core.bean.results.UserStateResult;

/**
 * 用户状态结果对象构造接口
 */
public interface CheckStateInterface {

    UserStateResult createStateResult();
}
