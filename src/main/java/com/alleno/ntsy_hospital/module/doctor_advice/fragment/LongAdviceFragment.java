/*
 * Lists a patient's doctor orders of one type, fetched from the order service and wrapped as
 * multi-type list items. The base refresh-list fragment drives the cycle. requestData starts the
 * call, convertList turns each DoctorOrderResult into a LongAdviceBean, and createAdapter builds
 * the adapter with the order type. The patient serial number is a static field, so all instances
 * share it. Any String posted on RxBus replaces it and reloads the list.
 */
package com.alleno.ntsy_hospital.module.doctor_advice.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alleno.ntsy_hospital.module.doctor_advice.adapter.LongAdviceAdapter;
import com.alleno.ntsy_hospital.module.doctor_advice.api.OrderApi;
import com.alleno.ntsy_hospital.module.doctor_advice.model.DoctorOrderResult;
import com.alleno.ntsy_hospital.module.doctor_advice.model.LongAdviceBean;
import com.alleno.ntsy_hospital.common.base.BaseNewRefreshListFragment;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 医嘱列表: 长期 (long) 或临时 (temp), 点开一条医嘱看它的执行记录
 */
public class LongAdviceFragment extends BaseNewRefreshListFragment<MultiItemEntity, DoctorOrderResult> {

    /**
     * 当前患者的住院流水号, 执行记录按它查询; 右上角菜单换了患者时更新
     */
    public static String inHospitalSn;

    /**
     * Order type from the arguments. It is passed both to the fetch call and to the adapter.
     */
    private String type;
    private Subscription subscription;

    /**
     * The arguments bundle keeps the serial number and type so they survive fragment re-creation;
     * initView reads them back.
     */
    public static LongAdviceFragment newInstance(String inHospitalSn, String type) {
        LongAdviceFragment fragment = new LongAdviceFragment();
        Bundle args = new Bundle();
        args.putString("in_hospital_sn", inHospitalSn);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // Both values are read before super.initView() so they are in place before the base setup,
        // because createAdapter and requestData read them.
        inHospitalSn = getArguments().getString("in_hospital_sn");
        type = getArguments().getString("type");
        super.initView();
        // Every String event on the bus is taken as a new serial number. It overwrites the shared
        // static for all instances and reloads this list.
        subscription = RxBus.getInstance().toObservable(String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String sn) {
                inHospitalSn = sn;
                loadData();
            }
        });
    }

    @Override
    public BaseQuickAdapter2<MultiItemEntity> createAdapter() {
        return new LongAdviceAdapter(getActivity(), items, xrv, type);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public void requestData(BaseNetworkCallback<HttpResultNew<List<DoctorOrderResult>>> callback) {
        call = ServiceFactory.getService(OrderApi.class).fetchOrders(inHospitalSn, type);
        call.enqueue(callback);
    }

    @Override
    public List<MultiItemEntity> convertList(List<DoctorOrderResult> data) {
        List<MultiItemEntity> list = new ArrayList<>();
        // Builds one bean per order, in the same order. An empty response gives an empty list.
        for (DoctorOrderResult order : data) {
            list.add(new LongAdviceBean(order));
        }
        return list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter2 adapter, View view, int position) {
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing here stops bus events from reloading a fragment whose views are gone. The
        // check avoids a second unsubscribe.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
