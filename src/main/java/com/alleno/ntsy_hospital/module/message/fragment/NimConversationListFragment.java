/*
 * Runs the messages tab: a title bar with a consult work-status toggle, search and add buttons,
 * and a child RecentContactsFragment that lists IM conversations. initView sets up the bar and
 * embeds the child list, while loadData subscribes to RxBus events that refresh the list and
 * rewrite the title from the IM connection status. Work status goes through
 * ConsultManager.setTreatState: loadWorkStatus reads it on each resume and on the change event,
 * setWorkStatus writes it from the dialog, and both store the result in workStatus and repaint the
 * status label. Each Subscription field is unsubscribed before it is replaced, and all three are
 * released in onDestroy.
 */
package com.alleno.ntsy_hospital.module.message.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleFragment;
import com.alleno.ntsy_hospital.module.main.activity.HomeActivity;
import com.alleno.ntsy_hospital.module.message.AddPopupWindow;
import com.alleno.ntsy_hospital.module.message.model.ActionEvent;
import com.alleno.ntsy_hospital.module.personal.activity.MultiSearchActivity;
import com.alleno.ntsy_hospital.module.session.SessionHelper;
import com.alleno.ntsy_hospital.module.session.reminder.ReminderManager;
import com.alleno.ntsy_hospital.module.session.tools.IMTools;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.rxbus.model.EventAction;
import com.alleno.ntsy_hospital.utils.DisplayNameUtils;
import com.alleno.ntsy_hospital.utils.SharePrefUtils;
import com.alleno.txutils.session.SessionStore;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.manager.ConsultManager;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SetTreatStateBean;
import com.alleno.txutils.util.ToastUtils;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.business.session.extension.GuessAttachment;
import com.netease.nim.uikit.business.session.extension.RTSAttachment;
import com.netease.nim.uikit.business.session.extension.RedPacketAttachment;
import com.netease.nim.uikit.business.session.extension.RedPacketOpenedAttachment;
import com.netease.nim.uikit.business.session.extension.SnapChatAttachment;
import com.netease.nim.uikit.business.session.extension.StickerAttachment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 消息Tab
 */
public class NimConversationListFragment extends BaseTitleFragment {
    /**
     * Static reference that each newInstance call overwrites with the fragment it just created.
     */
    static NimConversationListFragment instance;
    private RecentContactsFragment recentContactsFragment = null;
    /**
     * Handed to RecentContactsFragment.newInstance; stays null when the fragment has no arguments.
     */
    private SectionBean section;
    /**
     * Assigned in setTitleName; registerEvents calls setOnClickListener on it without a null
     * check, so that method relies on setTitleName having run first.
     */
    private TextView titleView;
    private Subscription eventSubscription;
    private Subscription actionSubscription;
    private Subscription imStatusSubscription;
    /**
     * Last status the server returned; 1 is painted as online and any other value as offline. The
     * starting 0 also preselects the first (offline) row of the status dialog.
     */
    private int workStatus = 0;

    public NimConversationListFragment() {
    }

    /**
     * The section is stored under the key "param1", which readArguments reads back when the view
     * is initialised.
     */
    public static NimConversationListFragment newInstance(SectionBean sectionBean) {
        instance = new NimConversationListFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", sectionBean);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void initView() {
        // Runs first so that section is already set when initRecentContacts passes it to the child
        // list.
        readArguments();
        // All title-bar setup below, including embedding the contact list, runs only when the
        // inherited title views exist.
        if (ivLeft != null) {
            ivLeft.setVisibility(View.GONE);
            //医联网业务展示
            if(!HomeActivity.hasInternetBiz){
                // The status text, dot and container are hidden when hasInternetBiz is false and
                // shown when it is true.
                tvLeftWorkstatue.setVisibility(View.GONE);
                ivWorkstatue.setVisibility(View.GONE);
                linearWorkstatue.setVisibility(View.GONE);

            }else{
                tvLeftWorkstatue.setVisibility(View.VISIBLE);
                ivWorkstatue.setVisibility(View.VISIBLE);
                linearWorkstatue.setVisibility(View.VISIBLE);
            }

            //咨询工作状态刷新事件
            registerWorkStatusEvent();
            // hasInternetBiz is checked again at click time, so the dialog stays closed whenever
            // the flag is false.
            tvLeftWorkstatue.setOnClickListener(v -> {
                //医联网业务
                if(HomeActivity.hasInternetBiz) {
                    showStatusDialog();
                }
            });
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setTag(R.mipmap.ic_search_white_q);
            ivRight.setImageResource(R.mipmap.ic_search_white_q);
            ivRight.setOnClickListener(v -> {
                // Search is blocked with a toast saying the contacts are still loading while
                // SharePrefUtils reports loading for this activity.
                if(SharePrefUtils.isLoading(getActivity()))
                {
                    ToastUtils.showShortGlobal("通讯录尚未加载完成，请稍后");
                    return;
                }
                //搜索
                launchActivity(MultiSearchActivity.class);
            });
            ivRight2.setVisibility(View.VISIBLE);
            ivRight2.setTag(R.mipmap.ic_plus_w);
            ivRight2.setImageResource(R.mipmap.ic_plus_w);
            ivRight2.setOnClickListener(v -> {
                // The add popup is anchored to the search icon, not to the plus icon that was
                // tapped.
                new AddPopupWindow(getActivity()).showPopupWindow(ivRight);
            });
            initRecentContacts();
        }
    }

    /**
     * Drops any earlier subscription first, so calling this again leaves only one listener for the
     * change event.
     */
    private void registerWorkStatusEvent() {
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
        }
        eventSubscription = RxBus.getInstance().toObservable(EventAction.class).subscribe(new Action1() {
            @Override
            public void call(Object event) {
                handleWorkStatusEvent((EventAction) event);
            }
            public void handleWorkStatusEvent(EventAction event)
            {
                // A change event triggers a fresh status read without auto-online; any exception
                // is printed and ignored.
                if("EventChangeWorkStatus" == event.id)
                {
                    try {
                        loadWorkStatus(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    protected ApiCall statusRequest;

    @Override
    public void onResume() {
        Log.e("NimConverFragment", "onResume ==");
        // The status is refreshed on every resume, before the superclass call, and a failure here
        // cannot interrupt resuming.
        try {
            loadWorkStatus(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        // Releases the work-status, message-action and IM-status subscriptions so the bus no
        // longer calls into this destroyed fragment.
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
        }
        if (actionSubscription != null) {
            actionSubscription.unsubscribe();
        }
        if (imStatusSubscription != null) {
            imStatusSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 加载状态
     */
    private void loadWorkStatus(boolean autoOnline) {
        // The request is sent with an empty status argument, and only the status in the reply is
        // used to repaint the label.
        statusRequest = ConsultManager.setTreatState("", new BaseNetworkCallback<HttpResultNew<SetTreatStateBean>>() {

            @Override
            public void onSuccess(HttpResultNew<SetTreatStateBean> hrn) {
                handleResult(hrn);
            }
            public void handleResult(HttpResultNew<SetTreatStateBean> hrn) {
                if (hrn.getCode() == 0 && hrn.getData() != null) {
                    SetTreatStateBean data = hrn.getData();
                    // workStatus is updated even when the label is gone, so the dialog still
                    // preselects the latest value.
                    workStatus = data.getStatus();
                    Log.e("NimConverFragment", "mCurrentWorkStatus ==" + workStatus);
                    if (tvLeftWorkstatue != null) {
                        if (1 == workStatus) {
                            tvLeftWorkstatue.setText("咨询在线");
                            tvLeftWorkstatue.setTextColor(Color.parseColor("#FFFFFF"));
                            ivWorkstatue.setBackgroundResource(R.drawable.shape_green);
                        } else {
                            //非在线时，点开直接改在线
                            if(autoOnline)
                            {
                                // With autoOnline true, a non-online reply sends "1" through
                                // setWorkStatus. The label below still reads offline until that
                                // second call succeeds and repaints it.
                                setWorkStatus("1", null);
                            }

                            tvLeftWorkstatue.setText("咨询离线");
                            tvLeftWorkstatue.setTextColor(Color.parseColor("#FFFFFF"));
                            ivWorkstatue.setBackgroundResource(R.drawable.shape_gray);
                        }
                    }
                } else
                {
                    onError(new TxException(hrn.getMessage()));
                }
            }

            @Override
            public void onError(TxException e) {

            }
        });
    }

    private void showStatusDialog() {
        String[] arr = new String[]{"咨询离线", "咨询在线"};
        // Row 0 is offline and row 1 online, so workStatus doubles as the checked index. Picking
        // row 1 sends "1" through String.valueOf(w) and then closes the dialog.
        int checkedWhich = workStatus;
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(arr, checkedWhich, (d, w) -> {
                    setWorkStatus(String.valueOf(w), getActivity());
                    d.dismiss();
                }).create();
        // A tap outside the dialog closes it without changing the status.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    private void setWorkStatus(String workStatue, Context activity) {
        // The context is passed to the callback's constructor; the auto-online path in
        // loadWorkStatus passes null here.
        ConsultManager.setTreatState(workStatue, new BaseNetworkCallback<HttpResultNew<SetTreatStateBean>>(activity) {
            @Override
            public void onSuccess(HttpResultNew<SetTreatStateBean> hrn) {
                handleResult(hrn);
            }
            public void handleResult(HttpResultNew<SetTreatStateBean> hrn) {
                if (hrn.getCode() == 0 && hrn.getData() != null) {
                    SetTreatStateBean data = hrn.getData();
                    // On success the server's returned status is stored, not the requested one, so
                    // the label always reflects the reply.
                    workStatus = data.getStatus();
                    // The change event is posted only inside this null check. It carries the id
                    // that registerWorkStatusEvent's subscriber compares against, so a successful
                    // change is followed by a reload through loadWorkStatus(false).
                    if (tvLeftWorkstatue != null) {
                        if (1 == workStatus) {
                            tvLeftWorkstatue.setText("咨询在线");
                            tvLeftWorkstatue.setTextColor(Color.parseColor("#FFFFFF"));
                            ivWorkstatue.setBackgroundResource(R.drawable.shape_green);
                        } else {
                            tvLeftWorkstatue.setText("咨询离线");
                            tvLeftWorkstatue.setTextColor(Color.parseColor("#FFFFFF"));
                            ivWorkstatue.setBackgroundResource(R.drawable.shape_gray);
                        }
                        //发送"改变状态"事件
                        RxBus.getInstance().post(new EventAction("EventChangeWorkStatus"));
                    }
                } else {
                    onError(new TxException(hrn.getMessage()));
                }
            }

            @Override
            public void onError(TxException e) {
                // Both failed requests and non-zero reply codes end up here and are shown to the
                // user as a toast.
                showToast(e.getDetailMessage());
            }
        });
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing bundle leaves section unchanged, which is null for a fragment not built by
            // newInstance.
            section = (SectionBean) arguments.getSerializable("param1");
        }
    }

    private void initRecentContacts() {
        recentContactsFragment = RecentContactsFragment.newInstance(section);
        // commitAllowingStateLoss lets the child be added even after the host's state has been
        // saved, instead of throwing.
        getChildFragmentManager().beginTransaction().replace(R.id.container, recentContactsFragment).commitAllowingStateLoss();

        // 会话窗口
        recentContactsFragment.setCallback(new RecentContactsCallback() {

            @Override
            public void onRecentContactsLoaded() {
                // 最近联系人列表加载完毕
                Logger.d("最近联系人列表加载完毕");
                // IM notifications are turned off as soon as the list loads and turned back on
                // 5000 ms later by the delayed runnable.
                IMTools.setIMNotificationConfig(false);
                new Handler().postDelayed(() ->
                                enableIMNotification()
                        , 5000);
            }
            private void enableIMNotification() {
                IMTools.setIMNotificationConfig(true);

            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // Forwards the total unread count to ReminderManager, which updates the tab's
                // unread badge.
                ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
            }

            @Override
            public void onItemClick(RecentContact recent) {
                switch (recent.getSessionType()) {
                    case P2P:
                        // For one-to-one chats the contact's display name is stored in
                        // SessionStore before the session opens; a team session skips this, and
                        // any other session type does nothing.
                        SessionStore.setToken(DisplayNameUtils.getDisplayName(recent.getContactId()));
                        SessionHelper.startP2PSession(getActivity(), recent.getContactId());
                        break;
                    case Team:
                        SessionHelper.startTeamSession(getActivity(), recent.getContactId());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact,
                                                MsgAttachment attachment) {
                // 设置自定义消息的显示内容
                if (attachment instanceof GuessAttachment) {
                    // Guess messages use the description of their stored value as the list digest.
                    GuessAttachment guess = (GuessAttachment) attachment;
                    return guess.getValue().getDesc();
                } else if (attachment instanceof RTSAttachment) {
                    return "[白板]";
                } else if (attachment instanceof StickerAttachment) {
                    return "[贴图]";
                } else if (attachment instanceof SnapChatAttachment) {
                    return "[阅后即焚]";
                } else if (attachment instanceof RedPacketAttachment) {
                    return "[红包]";
                } else if (attachment instanceof RedPacketOpenedAttachment) {
                    // Opened red packets build their text from the session type and contact id, so
                    // the same attachment can read differently per conversation.
                    return ((RedPacketOpenedAttachment) attachment).getDesc(recentContact.getSessionType(),
                            recentContact.getContactId());
                }
                // Any other attachment type gets null from this callback.
                return null;
            }

            @Override
            public String getContentTitle(RecentContact recentContact) {
                // One-to-one chats are titled with DisplayNameUtils, and every other session type
                // with UserInfoHelper.
                if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
                    String userName = DisplayNameUtils.getDisplayName(recentContact.getContactId());
                    return userName;
                }
                return UserInfoHelper.getUserTitleName(recentContact.getContactId(), recentContact.getSessionType());
            }

            // 提示消息的摘要取自最近一条消息远程扩展中的 content
            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                String msgId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(msgId);
                // Looks up the recent message by its uuid with the blocking query, so this runs on
                // the calling thread until the lookup returns.
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);

                if (msgs != null && !msgs.isEmpty()) {
                    IMMessage msg = msgs.get(0);
                    Map<String, Object> content = msg.getRemoteExtension();
                    if (content != null && !content.isEmpty()) {
                        // Returns null when the message is not found or its remote extension is
                        // null or empty. A "content" value that is not a String makes the cast
                        // throw.
                        return (String) content.get("content");
                    }
                }
                return null;
            }
        });
    }

    @Override
    public void loadData() {
        // Event registration happens here rather than in initView, after the title view has been
        // handed over.
        registerEvents();
    }

    private void registerEvents() {
        // A one-element array lets the click lambda update the last click time, since a captured
        // local must be effectively final.
        final long[] lastTime = {0L};
        titleView.setOnClickListener(v ->
        {
            //60秒间隔
            if ((System.currentTimeMillis() - lastTime[0]) > 60 * 1000) {
                // Throttles reconnects to once per 60 s. Because lastTime starts at 0 the first
                // tap always passes; a tap 30 s later is ignored, one 61 s later passes.
                lastTime[0] = System.currentTimeMillis();
                StatusCode status = NIMClient.getStatus();
                // Reconnecting and the status toast happen only when the SDK reports it will not
                // log in again by itself.
                if (status.wontAutoLogin()) {
                    String statusStr = IMTools.getTextByStatus(status);
                    ToastUtils.showShortGlobal(statusStr);
                    IMTools.connectNIM(getActivity(), true);
                }
            }
        });
        // Both subscriptions are dropped before subscribing again, so repeated loadData calls do
        // not stack listeners.
        if (actionSubscription != null) {
            actionSubscription.unsubscribe();
        }
        if (imStatusSubscription != null) {
            imStatusSubscription.unsubscribe();
        }
        //消息事件
        actionSubscription = RxBus.getInstance().toObservable(ActionEvent.class).subscribe(new Action1() {
            @Override
            public void call(Object event) {
                handleActionEvent((ActionEvent) event);
            }
            public void handleActionEvent(ActionEvent event)
            {
                // Only the action event with this fixed id refreshes the list, and only while the
                // fragment is attached and the child list exists.
                if (TextUtils.equals(event.id, "2h2y345k6k6j7h5")) {
                    //接收该事件后刷新最近联系人列表
                    if (NimConversationListFragment.this.isAdded() && recentContactsFragment != null
                            && recentContactsFragment != null) {
                        recentContactsFragment.notifyDataSetChanged();
                    }
                }
            }

        });
        //IM 状态
        imStatusSubscription = RxBus.getInstance().toObservable(EventAction.class).subscribe(new Action1() {
            @Override
            public void call(Object event) {
                handleIMStatusEvent((EventAction) event);
            }
            public void handleIMStatusEvent(EventAction event)
            {
                if (event.id == "EventIMStatus") {
                    // IM status events carry a StatusCode in msg, which is cast and turned into
                    // the title.
                    StatusCode status = (StatusCode) event.msg;
                    NimConversationListFragment.this.updateTitleByStatus(status);
                }
            }
        });
    }

    private void updateTitleByStatus(StatusCode code) {
        if (titleView != null) {
            // An empty status text leaves the current title unchanged.
            String title = IMTools.getTextByStatus(code);
            if (!TextUtils.isEmpty(title)) {
                // A logged-in state shows the plain title; any other state appends its text in
                // brackets after the title.
                if (StatusCode.LOGINED == code)
                    titleView.setText("消息");
                else
                    titleView.setText(String.format("消息(%s)", title));
            }
        }
    }

    @Override
    protected void setTitleName(TextView titleName) {
        titleView = titleName;
        titleName.setText("消息");
        // The title is set from the current SDK status at once, so it is right before any status
        // event arrives.
        updateTitleByStatus(NIMClient.getStatus());
    }

    @Override
    public int getLayoutId() {
        // The layout must contain R.id.container, which initRecentContacts fills with the
        // recent-contacts list.
        return R.layout.fragment_conversation_list;
    }
}
