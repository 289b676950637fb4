/*
 * Input-panel action that opens a plus-list page for the current group conversation. It reads the
 * conversation id and patient id from the group extra data of the cached session id. It then
 * builds a page URL carrying both ids and launches it in MDTWebActivity. If either id cannot be
 * read, it only shows a short toast.
 */
package com.alleno.ntsy_hospital.module.session.action;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.mdt.MDTWebActivity;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.alleno.txutils.util.ToastUtils;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.utils.MessageDataEx;

/*
 *功能：加号
 */
public class PlusAction extends BaseAction {

    public PlusAction() {
        super(R.drawable.message_plus_jh_selector,R.string.input_panel_plus);
    }

    @Override
    public void onClick() {
        // -1 marks an id that was not found. Any exception in the lookup below, such as missing
        // extra data, leaves the remaining ids at -1.
        int conversationId = -1;
        int patientId = -1;
        try {
            IMGroupExtraBean sExtra=MessageDataEx.getIMGroupExtra(DemoCache.getSessionId());
            IMGroupExtraBean.DataBean.ConversationBean conversationBean = sExtra.getData().getConversation();
            conversationId = conversationBean.getId();
            // The patient id is read after the conversation id, so a failure here still leaves
            // patientId at -1.
            patientId = conversationBean.getPatient_id();
        } catch (Exception e){
            e.printStackTrace();
        }
        // A real id equal to -1 would also be rejected here.
        if (-1 == conversationId || -1 == patientId) {
            ToastUtils.showShortGlobal("参数缺失");
            return;
        }
        String plusUrl = "exampledoctor://unimp?appid=YOUR_UNIAPP_ID&url=/pages/plus/plus-list";
        // With conversation id 12 and patient id 34, this appends
        // ?conversation_id=12&patient_user_id=34 to plusUrl.
        String url = String.format("%s?conversation_id=%s&patient_user_id=%s",plusUrl,conversationId,patientId);
        HybridActivityParams params = new HybridActivityParams().setUrl(url);
        MDTWebActivity.start(getActivity(), params);
    }
}
