/*
 * Adds a button that opens MDTWebActivity on a unimp URL. The URL carries the order number and
 * patient id that MessageDataEx reads from the group extra for DemoCache.getSessionId(). When
 * either value is missing, a short global toast is shown instead.
 */
package com.alleno.ntsy_hospital.module.session.action;

import android.text.TextUtils;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.mdt.MDTWebActivity;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.alleno.txutils.util.ToastUtils;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.utils.MessageDataEx;

public class CFAction extends BaseAction {

    public CFAction() {
        super(R.drawable.message_plus_cf_selector, R.string.input_panel_cf);
    }

    @Override
    public void onClick() {
        // The defaults act as sentinels: an empty order number or a patient id of -1 means the
        // lookup supplied no value.
        String order_no="";
        int patient_id=-1;
        // An exception while reading the group extra, such as a missing data or conversation
        // object, is caught and leaves the defaults in place, so the check below shows the
        // missing-parameter toast.
        try {
            IMGroupExtraBean iMGroupExtraBean = MessageDataEx.getIMGroupExtra(DemoCache.getSessionId());
            IMGroupExtraBean.DataBean.ConversationBean conversation = iMGroupExtraBean.getData().getConversation();
            order_no = conversation.getOrder_no();
            patient_id = conversation.getPatient_id();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // TextUtils.isEmpty also treats a null order number as missing.
        if (TextUtils.isEmpty(order_no) || -1 == patient_id) {
            ToastUtils.showShortGlobal("参数缺失");
        } else {
            String url="exampledoctor://unimp?appid=YOUR_UNIMP_APP_ID&url=/pages/index/index";
            // Appends the patient id as user_id and the order number as order_no; with id 42 and
            // order A7 the added text ends in user_id=42&order_no=A7.
            String format = String.format("%s?user_id=%s&order_no=%s", url, patient_id,String.valueOf(order_no));
            MDTWebActivity.start(getActivity(), new HybridActivityParams().setUrl(format));
        }


    }
}
