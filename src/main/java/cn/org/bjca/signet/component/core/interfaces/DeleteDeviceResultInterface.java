/*
 * Declares one factory method that returns a plain SignetBaseResult after a device deletion.
 */
package cn.org.bjca.signet.component.core.interfaces;

import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;

/**
 * 删除设备结果对象构造接口
 */
public interface DeleteDeviceResultInterface {

    SignetBaseResult createDeleteDevice();
}
