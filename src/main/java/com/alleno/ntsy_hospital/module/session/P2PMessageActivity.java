/*
 * Hosts a one-to-one chat screen on top of BaseMessageActivity. start() packs the peer account, an
 * optional anchor message and a customization into the launching intent, and fragment() later
 * hands those same extras, plus a P2P type, to the MessageFragment it creates. onCreate sets the
 * title and the online-state subtitle, then registers up to four listeners, and onDestroy removes
 * them through the same method so the two calls stay paired. Most listeners ignore events for
 * accounts other than sessionId and then refresh the title or subtitle. Custom notifications
 * produce a toast only between onResume and onStop, which isResume tracks.
 */
package com.alleno.ntsy_hospital.module.session;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alleno.ntsy_hospital.R;
import com.alleno.txutils.session.SessionStore;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Set;

/**
 * 单聊界面
 */
public class P2PMessageActivity extends BaseMessageActivity {

    /**
     * True from onResume until onStop, not onPause, so a paused screen that is still partly
     * visible keeps showing command toasts.
     */
    private boolean isResume = false;

    /**
     * Set each time fragment() builds the message fragment and null until then, which is why
     * onResume checks it before refreshing.
     */
    private MessageFragment fragment;

    private Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            // Drops a notification when its session id differs from sessionId or its type is not
            // P2P, so a team notification that shares the id is also ignored.
            if (!sessionId.equals(notification.getSessionId()) || notification.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }
            showCommandMessage(notification);
        }
    };

    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);

        // The anchor extra is added only when an anchor message is given, while the customization
        // extra is always written, even when it is null.
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }

        intent.setClass(context, P2PMessageActivity.class);
        // CLEAR_TOP with SINGLE_TOP makes Android reuse an instance of this screen already in the
        // task and finish any activities above it, instead of stacking a second chat screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("customization", customization);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_message_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestBuddyInfo();
        displayOnlineState();
        // Observers are registered only after the title and subtitle are set. onDestroy passes
        // false to remove these same observer instances.
        registerObservers(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        if (fragment != null) {
            // Reloads the message list each time the screen returns to the foreground, once
            // fragment() has created it.
            fragment.refreshMessageList();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
    }

    private void requestBuddyInfo() {
        // A non-empty value from SessionStore.getToken() acts as a one-shot title: it is shown and
        // then cleared to an empty string, so later calls, such as those from userInfoObserver,
        // fall back to UserInfoHelper's display name. For example, a stored value A gives the
        // title A once, and the next user-info change for this account replaces it with the name.
        String title = SessionStore.getToken();
        if (TextUtils.isEmpty(title)) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        } else {
            setTitle(title);
            SessionStore.setToken("");
        }
    }

    private void displayOnlineState() {
        // Does nothing when online state is disabled in NimUIKitImpl. Otherwise the subtitle text
        // comes from the configured content provider for sessionId.
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        String detailContent = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(sessionId);
        setSubTitle(detailContent);
    }

    private void registerObservers(boolean register) {
        // One boolean registers or unregisters every observer, so this runs once with true and
        // once with false on the same field instances. The online-state listener is touched only
        // when NimUIKit.enableOnlineState() returns true.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeCustomNotification(commandObserver, register);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
        if (NimUIKit.enableOnlineState()) {
            NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, register);
        }
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so these observers
     * exist by the time registerObservers(true) is called.
     */
    private UserInfoObserver userInfoObserver = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            // Only updates that include this session's account matter, and requestBuddyInfo still
            // gives any pending one-shot title priority over the display name.
            if (!accounts.contains(sessionId)) {
                return;
            }
            requestBuddyInfo();
        }
    };

    /**
     * Each callback recomputes the title from UserInfoHelper whichever accounts changed, and it
     * bypasses the one-shot title in SessionStore.
     */
    private ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }
    };

    private OnlineStateChangeObserver onlineStateChangeObserver = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            // 更新 toolbar
            if (!accounts.contains(sessionId)) {
                return;
            }
            displayOnlineState();
        }
    };

    protected void showCommandMessage(CustomNotification message) {
        // Command notifications appear only while isResume is true; events that arrive while
        // stopped are dropped, not queued.
        if (!isResume) {
            return;
        }

        String content = message.getContent();
        try {
            // With fastjson, getIntValue gives 0 when id is absent. For example, {"id":1} shows
            // the long typing toast, while {"id":2} shows a short toast that reads command:
            // followed by the raw content. If parsing or reading fails, the exception is caught
            // and nothing is shown.
            JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("id");
            if (id == 1) {
                ToastHelper.showToastLong(this, "对方正在输入...");
            } else {
                ToastHelper.showToast(this, "command: " + content);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected MessageFragment fragment() {
        // Reuses the launching intent's extras (account, anchor and customization from start()) as
        // the fragment arguments and adds the P2P session type under type. getExtras() is non-null
        // when the screen is launched through start(), because start() always puts account.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        // Keeps the reference so that onResume can refresh the list.
        fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected void initToolBar() {
        NimToolBarOptions options = new NimToolBarOptions();
        setToolBar(R.id.toolbar, options);
    }

    @Override
    protected boolean enableSensor() {
        return true;
    }
}
