/*
 * Declares one factory method returning the list of bound devices as a BindDeviceListResult.
 */
package cn.org.bjca.signet.component.core.interfaces;

import cn.org.bjca.signet.component.core.bean.results.BindDeviceListResult;

/**
 * 设备列表结果对象构造接口
 */
public interface GetDeviceListInterface {

    BindDeviceListResult createDeviceListResult();
}
