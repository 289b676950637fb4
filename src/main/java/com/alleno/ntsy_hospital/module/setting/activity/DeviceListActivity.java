/*
 * Lists the devices bound to the current account. initData fetches them through DeviceService,
 * refills a list shared with the adapter, and shows either a no-data text or an error text.
 * Tapping a row opens the detail screen for that entry. An RxBus subscription made in initView
 * reruns initData whenever an unbind-device event is posted, so the list refreshes after an unbind
 * elsewhere.
 */
package com.alleno.ntsy_hospital.module.setting.activity;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.setting.activity.adapter.DeviceInfoAdapter;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.rxbus.model.EventAction;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.DeviceInfo;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;

/**
 * 已绑定的设备；点击进入设备详情（可解绑），解绑后刷新
 */
public class DeviceListActivity extends BaseTitleActivity {

    /** 当前账号绑定的设备 */
    public interface DeviceService {
        /**
         * The response wraps the list in HttpResultNew, and onSuccess checks its code before using
         * the data.
         */
        @GET("sys_user/devices")
        ApiCall<HttpResultNew<List<DeviceInfo>>> getDevices();
    }

    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.tv_error)
    TextView tvError;

    /**
     * The adapter receives this same instance and the click handler indexes it, so it is changed
     * in place with clear and addAll and never replaced.
     */
    private final List<DeviceInfo> devices = new ArrayList<>();
    private DeviceInfoAdapter adapter;

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("设备列表");
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_device_list;
    }

    @Override
    public void initView() {
        rvDevice.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceInfoAdapter(R.layout.item_device_info, devices);
        // The position indexes devices directly, so it must match the adapter's rows.
        adapter.setItemClickListener((a, view, position) -> DeviceDetailInfoActivity.start(this, devices.get(position)));
        rvDevice.setAdapter(adapter);
        // Kept in the inherited subscription field. Only EventUnBindDevice triggers a reload;
        // every other EventAction id is ignored.
        subscription = RxBus.getInstance().toObservable(EventAction.class).subscribe(event -> {
            if (TextUtils.equals(EventAction.EventUnBindDevice, event.id)) {
                initData();
            }
        });
    }

    @Override
    public void initData() {
        // Kept in the inherited mCall field, and each reload replaces the earlier reference.
        mCall = ServiceFactory.getService(DeviceService.class).getDevices();
        mCall.enqueue(new BaseNetworkCallback<HttpResultNew<List<DeviceInfo>>>(this) {
            @Override
            public void onSuccess(HttpResultNew<List<DeviceInfo>> result) {
                // A non-zero code is treated as a failure and sent to onError before the list is
                // cleared, so the previous rows stay visible beside the error text.
                if (result.getCode() != 0) {
                    onError(new TxException(result));
                    return;
                }
                devices.clear();
                // A null data payload leaves the list empty, which then shows the no-data text.
                if (result.getData() != null) {
                    devices.addAll(result.getData());
                }
                adapter.notifyDataSetChanged();
                // Once rows exist, this clears any error text left by an earlier failure.
                tvError.setText(devices.isEmpty() ? getString(R.string.no_data) : "");
            }

            @Override
            public void onError(TxException e) {
                tvError.setText(e.getDetailMessage());
            }
        });
    }
}
