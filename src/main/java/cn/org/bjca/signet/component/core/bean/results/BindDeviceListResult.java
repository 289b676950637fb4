/*
 * Result pairing a list of DeviceInfo entries with a mobile string; both are read and written
 * through plain accessors.
 */
package cn.org.bjca.signet.component.core.bean.results;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;
import java.util.List;

/**
 * 绑定设备列表结果
 */
public class BindDeviceListResult extends SignetBaseResult {
    /**
     * Stored by reference and null until setList is called.
     */
    private List<DeviceInfo> list;
    private String mobile;

    public List<DeviceInfo> getList() {
        return list;
    }

    public void setList(List<DeviceInfo> list) {
        this.list = list;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
