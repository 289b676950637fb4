/*
 * Write-only request object for sys_user/device/bind. Its field names match the body keys listed
 * for SysUserApi.bindDevice, so renaming a field changes the request if the body is serialized
 * from field names.
 */
package com.alleno.txutils.network.model;

import java.util.List;

/**
 * 绑定设备请求参数
 */
public class BindDeviceParams {

    /**
     * user_id and is_notify are primitives, so an unset value is 0 or false rather than null.
     */
    private long user_id;
    private String device_id;
    private String device_name;
    private String device_version;
    private boolean is_notify;
    private List<String> unbinding_device_ids;

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_version(String device_version) {
        this.device_version = device_version;
    }

    public void setIs_notify(boolean is_notify) {
        this.is_notify = is_notify;
    }

    public void setUnbinding_device_ids(List<String> unbinding_device_ids) {
        this.unbinding_device_ids = unbinding_device_ids;
    }
}
