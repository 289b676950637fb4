/*
 * Declares one factory method that builds a LiveCheckResult for a liveness check.
 */
package cn.org.bjca.signet.component.core.interfaces;

import cn.org.bjca.signet.component.core.bean.results.LiveCheckResult;

/**
 * 活体检测结果对象构造接口
 */
public interface LiveCheckInterface {

    LiveCheckResult createLiveCheckResult();
}
