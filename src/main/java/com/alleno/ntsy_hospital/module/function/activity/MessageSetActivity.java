/*
 * Settings screen for one chat session, keyed by pushId, built on the NIM SDK. setTitleName reads
 * the intent extras into pushId and info. initView then shows the optional profile header and sets
 * the do-not-disturb and pin-to-top switches from the SDK's stored state. It only attaches the
 * switch listeners after that, so toggles write back to the SDK. The enter button opens the
 * profile's home page if there is one, otherwise the chat itself.
 */
package com.alleno.ntsy_hospital.module.function.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.function.model.FuncInforBean;
import com.alleno.ntsy_hospital.module.mdt.MDTWebActivity;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.model.HttpResultNew;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class MessageSetActivity extends BaseTitleActivity {

    @BindView(R.id.iv_message_set_head)
    ImageView imSetHead;
    @BindView(R.id.tv_message_set_name)
    TextView tvSetName;
    @BindView(R.id.tv_message_set_introduction)
    TextView tvSetIntroduction;
    @BindView(R.id.sc_message_set_notice)
    Switch scSetNotice;
    @BindView(R.id.sc_message_set_top)
    Switch scSetTop;

    /**
     * Session or account id used for every NIM call here; both start overloads put it in the
     * intent, so it is only null if launched some other way.
     */
    private String pushId;
    private FuncInforBean info;

    @Override
    protected void setTitleName(TextView tvTitleName) {
        Intent intent = getIntent();
        // Only the start overload that takes an HttpResultNew puts "result" into the intent.
        HttpResultNew hrn = (HttpResultNew) intent.getSerializableExtra("result");
        pushId =intent.getStringExtra("push_id");
        // Stays null when launched through the session-id overload; the title then keeps whatever
        // the base class set.
        info = hrn == null ? null : (FuncInforBean) hrn.getData();
        if (info!=null) {
            tvTitleName.setText(info.getName());
        }
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_message_set;
    }

    @Override
    public void initData() {

    }

    public static void start(Context context,HttpResultNew hrn,String pushId){
        Intent intent = new Intent();
        intent.putExtra("result",hrn);
        intent.putExtra("push_id",pushId);
        intent.setClass(context, MessageSetActivity.class);
        context.startActivity(intent);
    }

    /**
     * Launches without profile data, so info stays null and the header views keep their layout
     * defaults.
     */
    public static void start(Context context,String sessionId){
        Intent intent = new Intent();
        intent.putExtra("push_id",sessionId);
        intent.setClass(context, MessageSetActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The header is filled from info, which setTitleName must already have set, since this
        // method only reads the field.
        if (info!=null) {
            ImageLoader.loadDefaultRoundedImage(this, imSetHead, info.getIcon());
            tvSetName.setText(info.getName());
            tvSetIntroduction.setText(info.getIntro());
        }
        // queryRecentContact returns null when this P2P session has no recent-contact entry; that
        // case counts as not pinned.
        RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(pushId, SessionTypeEnum.P2P);
        // tag 1 marks the contact as pinned to the top
        boolean isRecentTop = recentContact != null && CommonUtil.isTagSet(recentContact, 1L);
        scSetTop.setChecked(isRecentTop);

        boolean isNeedNotify = NIMClient.getService(FriendService.class).isNeedMessageNotify(pushId);
        // The switch is inverted: checked means do-not-disturb is on, so a contact that still
        // needs notifications shows as unchecked.
        scSetNotice.setChecked(!isNeedNotify);
        // Listeners are attached only after both setChecked calls, so setting the initial state
        // does not send changes to the SDK.
        scSetNotice.setOnCheckedChangeListener((v, isChecked) -> onNoticeChecked(v, isChecked));
        scSetTop.setOnCheckedChangeListener((v,isChecked)-> onTopChecked(v,isChecked));
    }

    /**
     * =================== NIM Service recentContact =====================
     */

    private void onNoticeChecked(CompoundButton buttonView, final boolean checked) {
        // Passes !checked because a checked switch means notifications off; for example, turning
        // the switch on sends false.
        NIMClient.getService(FriendService.class).setMessageNotify(pushId, !checked).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                onNoticeSetResult((Void) o);
            }

            @Override
            public void onFailed(int i) {
                toast("设置失败!");
                // The listener is detached before the switch is reverted, so the revert does not
                // fire another setMessageNotify, and it is reattached afterwards.
                scSetNotice.setOnCheckedChangeListener(null);
                scSetNotice.setChecked(!checked);
                scSetNotice.setOnCheckedChangeListener((v, isChecked) -> onNoticeChecked(v, isChecked));
                Logger.e("MessageSetActivity notice：" + i);
            }

            // Called from onSuccess; the message depends on whether do-not-disturb was just turned
            // on or off.
            public void onNoticeSetResult(Void param) {
                String tag = checked ? "免打扰设置成功" : "取消免打扰设置";
                toast(tag);
            }

            @Override
            public void onException(Throwable throwable) {
                // Only logs; the switch keeps the position the user chose.
                Logger.e("MessageSetActivity notice_error：" + throwable);
            }
        });
    }

    private void onTopChecked(CompoundButton buttonView, final boolean checked) {
        // The contact is queried again on each toggle because it may have been created or changed
        // since initView.
        RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(pushId, SessionTypeEnum.P2P);
        if (checked) {
            if (recentContact == null) {
                // With no contact yet, an empty one is created, passing 1 (the same value used as
                // the pin tag) and the current time; this branch shows no toast.
                NIMClient.getService(MsgService.class).createEmptyRecentContact(pushId, SessionTypeEnum
                        .P2P, 1, System.currentTimeMillis(), true);
            } else {
                CommonUtil.addTag(recentContact, 1L);
                NIMClient.getService(MsgService.class).updateRecentAndNotify(recentContact);
                toast("已置顶");

            }
        } else {
            // Unpinning a session that has no recent contact does nothing.
            if (recentContact != null) {
                CommonUtil.removeTag(recentContact, 1L);
                NIMClient.getService(MsgService.class).updateRecentAndNotify(recentContact);
                toast("已取消置顶");
            }
        }
    }

    @OnClick(R.id.bt_message_set_enter)
    public void enterOnclick(){
        // The home URL takes priority over the chat; if both it and pushId are empty, the click
        // does nothing.
        if (info !=null && !TextUtils.isEmpty(info.getHome_url())){
            MDTWebActivity.start(this, new HybridActivityParams().setUrl(info.getHome_url()));
        }else if (!TextUtils.isEmpty(pushId)){
            NimUIKit.startP2PSession(this,pushId);
        }
    }
}
