/*
 * Static helpers around the messaging SDK. connectNIM logs in with the stored account and token
 * and reports the start and the success on RxBus. observeCustomNotification installs one shared
 * observer that turns call signals from the other side into a call dialog or into bus events. The
 * other methods map connection status to display text and send custom notifications or call-record
 * messages.
 */
package com.alleno.ntsy_hospital.module.session.tools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alleno.ntsy_hospital.module.common_video.CommonVideoManager;
import com.alleno.ntsy_hospital.module.common_video.activity.CommonVideoDialogActivity;
import com.alleno.ntsy_hospital.module.message.model.ActionEvent;
import com.alleno.ntsy_hospital.module.session.model.CusAvChatInfo;
import com.alleno.ntsy_hospital.module.session.model.CustomNotificationParams;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.JsonUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.extension.CusAVAttachment;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 云信工具：登录、连接状态文字、通知开关、自定义通知与音视频记录消息
 */
public class IMTools {

    /**
     * 用登录时服务器下发的云信账号和令牌登录云信
     *
     * @param showTips 是否提示登录结果
     */
    public static void connectNIM(final Context context, final boolean showTips) {
        final String account = TxManager.getInstance().getNimAccount(context);
        String token = TxManager.getInstance().getNimToken(context);
        // If either value is empty the method stops here, before any event is posted, so no
        // RECONNECT_IM_START is sent.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            if (showTips) {
                ToastHelper.showToast(context, "云信账号为空，请重新登录");
            }
            return;
        }
        // Posted before the login call. Only the success path posts a follow-up event; the failure
        // paths only log and optionally show a toast.
        RxBus.getInstance().post(new ActionEvent(ActionEvent.RECONNECT_IM_START));
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // The uikit is given the account only after login succeeds.
                NimUIKit.setAccount(account);
                RxBus.getInstance().post(new ActionEvent(ActionEvent.RECONNECT_IM));
                if (showTips) {
                    ToastHelper.showToast(context, "消息服务已连接");
                }
            }

            @Override
            public void onFailed(int code) {
                Logger.e("NIM login failed: " + code);
                if (showTips) {
                    // Code 302 gets a credentials message; any other code is shown with its
                    // number.
                    ToastHelper.showToast(context, code == 302 ? "账号或密码错误" : "消息服务连接失败: " + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                Logger.e("NIM login error: " + exception);
                if (showTips) {
                    ToastHelper.showToast(context, "消息服务连接失败");
                }
            }
        });
    }

    public static String getTextByStatus(StatusCode code) {
        // Null and every status without a case return an empty string, so callers can treat an
        // empty result as nothing to show.
        if (code == null) {
            return "";
        }
        switch (code) {
            case UNLOGIN:
                return "未登录";
            case NET_BROKEN:
                return "网络连接已断开";
            case CONNECTING:
                return "连接中...";
            case LOGINING:
                return "登录中...";
            case SYNCING:
                return "同步数据中...";
            case LOGINED:
                return "已连接";
            case KICKOUT:
            case KICK_BY_OTHER_CLIENT:
                return "已在其他设备登录";
            case FORBIDDEN:
                return "账号被禁用";
            case VER_ERROR:
                return "版本过低";
            case PWD_ERROR:
                return "用户名或密码错误";
            default:
                return "";
        }
    }

    /**
     * 在前台（消息列表）时关闭状态栏通知，退到后台时打开
     */
    public static void setIMNotificationConfig(boolean enable) {
        NIMClient.toggleNotification(enable);
    }

    /**
     * 音视频通话的自定义通知：对方发起（1004）时弹出来电界面，接听/拒绝/取消/挂断转为应用内事件
     */
    public static void observeCustomNotification(final Activity activity, boolean register) {
        // One static observer serves all callers and keeps only the activity registered last.
        // Unregistering clears it, so no finished activity stays referenced.
        NimNotificationObserver.activity = register ? activity : null;
        // The same INSTANCE is passed on both calls, which lets the SDK remove the observer that
        // was added.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(NimNotificationObserver.INSTANCE, register);
    }

    private static class NimNotificationObserver implements Observer<CustomNotification> {
        static final NimNotificationObserver INSTANCE = new NimNotificationObserver();
        /**
         * Set and cleared only by observeCustomNotification. While it is null, call requests are
         * dropped.
         */
        static Activity activity;

        @Override
        public void onEvent(CustomNotification notification) {
            CustomNotificationParams params;
            // Content that does not parse as JSON for the params class is ignored without logging.
            try {
                params = JsonUtils.fromJson(notification.getContent(), CustomNotificationParams.class);
            } catch (Exception e) {
                return;
            }
            // Notifications without the cus_extra part are ignored.
            if (params == null || params.getCus_extra() == null) {
                return;
            }
            switch (params.getCus_extra().getCv_status()) {
                case CustomNotificationParams.TYPE_CV_REQUEST:
                    // A call request is dropped when no activity is registered. The other statuses
                    // are posted to RxBus whether or not one is registered.
                    if (activity != null) {
                        // The sender is stored on CommonVideoManager before the dialog starts, so
                        // it is already set when the dialog opens.
                        CommonVideoManager.setUser(JsonUtils.fromJson(params.getCus_extra().getCv_sender_info().toString(), SessionResult.UserBean.class));
                        CommonVideoDialogActivity.start(activity, params.getCus_extra(), true);
                    }
                    break;
                case CustomNotificationParams.TYPE_CV_ACCEPT:
                    RxBus.getInstance().post(new ActionEvent(ActionEvent.CV_accept));
                    break;
                case CustomNotificationParams.TYPE_CV_REFUSE:
                    RxBus.getInstance().post(new ActionEvent(ActionEvent.CV_refuse));
                    break;
                case CustomNotificationParams.TYPE_CV_CANCEL:
                    RxBus.getInstance().post(new ActionEvent(ActionEvent.CV_cancel));
                    break;
                case CustomNotificationParams.TYPE_CV_HANGUP:
                    RxBus.getInstance().post(new ActionEvent(ActionEvent.EventHangUp));
                    break;
                // Unknown statuses do nothing.
                default:
                    break;
            }
        }
    }

    /**
     * 发送只给在线用户的自定义通知
     */
    public static void sendCustomNotification(String account, SessionTypeEnum sessionType, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(sessionType);
        notification.setContent(content);
        // Sent only to recipients who are online, so it is not kept for anyone offline at that
        // moment.
        notification.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /**
     * 把一次音视频通话记录作为自定义消息发到会话
     */
    public static void sendCusAVMessage(String sessionId, SessionTypeEnum sessionType, CusAvChatInfo info) {
        CusAVAttachment attachment = new CusAVAttachment();
        // The record becomes JSON in the attachment's extra, and the fixed text is the message
        // content.
        attachment.setExtra(JsonUtils.toJson(info));
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, sessionType, "[音视频通话]", attachment);
        // No callback is set, so the outcome of this send is not observed. The message returned by
        // addExData is the one that is sent.
        NIMClient.getService(MsgService.class).sendMessage(MessageDataEx.addExData(message), false);
    }
}
