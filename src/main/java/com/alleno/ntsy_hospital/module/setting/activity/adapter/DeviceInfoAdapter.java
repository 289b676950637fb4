/*
 * Fills each list row with a device's name and, when the record has neither a name nor a version,
 * with a label based on its device id.
 */
package com.alleno.ntsy_hospital.module.setting.activity.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.txutils.network.model.DeviceInfo;

import java.util.List;

public class DeviceInfoAdapter extends BaseQuickAdapter2<DeviceInfo> {
    public DeviceInfoAdapter(int layoutResId, List<DeviceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceInfo item) {
        TextView tvDevice = helper.getView(R.id.tv_device);
        String device_name = item.getDevice_name();
        String device_version = item.getDevice_version();
        String name = TextUtils.isEmpty(device_name) ? "" : device_name;
        String version = TextUtils.isEmpty(device_version) ? "" : device_version;
        // The fallback applies only when both name and version are empty.
        if ("".equals(name) && "".equals(version)) {
            // An id containing "-" is labelled "iPhone device", any other non-null id "Android
            // device", and a null id "Unknown device".
            if (item.getDevice_id() != null) {
                if (item.getDevice_id().contains("-")) {
                    name = "iPhone设备";
                } else {
                    name = "Android设备";
                }
            } else {
                name = "未知设备";
            }
        }
        tvDevice.setText(name);
    }
}
