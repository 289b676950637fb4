/*
 * Runs a multi-doctor video consultation through static state shared by every caller.
 * startCommonVideo puts the current account first in the invitee list, posts that list with the
 * team session's group id, stores the returned parameters in videoParams and then calls
 * openVideoDialog, which opens the call screen and sends a request notification to the patient.
 * startStatusPolling and stopStatusPolling bracket a call, reporting an active status every ten
 * seconds in between. bindCommonVideo and getCurrentUserJson build request payloads from the
 * current IM session held in DemoCache.
 */
package com.alleno.ntsy_hospital.module.common_video;

import android.app.Activity;
import android.text.TextUtils;

import com.alleno.ccvideolibrary.network.request.CommonVideoParamsRequester;
import com.alleno.ccvideolibrary.network.model.CommonVideoParamsV2;
import com.alleno.ccvideolibrary.network.model.RequestCommonVideo;
import com.alleno.ntsy_hospital.module.common_video.activity.CommonVideoDialogActivity;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.module.session.model.CustomNotificationParams;
import com.alleno.ntsy_hospital.module.session.tools.IMTools;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.callback.HttpCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.manager.MessageManager;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.alleno.txutils.network.model.RequestBindCVInfo;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.network.model.VideoStatusParams;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.Md5Util;
import com.alleno.txutils.util.ToastUtils;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CommonVideoManager {

    /**
     * Set only when a start succeeds; openVideoDialog reads it through getVideoParams and does
     * nothing while it is null.
     */
    public static CommonVideoParamsV2 videoParams;
    /**
     * The list object the caller passed to startCommonVideo, after the current account has been
     * moved to index 0.
     */
    public static List<String> usernames;
    /**
     * The timer, task and last report request of the current polling run are kept static so that
     * stopStatusPolling can cancel all three.
     */
    private static Timer statusTimer;
    private static TimerTask statusTask;
    private static ApiCall statusRequest;
    /**
     * Read on each timer tick and cleared before cancelling, so a tick that is already running
     * sends no further report.
     */
    private static boolean calling;
    private static SessionResult.UserBean user;
    /**
     * The notification built in openVideoDialog carries this static value.
     */
    public static String callType = "video"; //视频会诊

    /**
     * 开始会诊
     *
     * @param usernames 需要被邀请医生的Account
     */
    public static void startCommonVideo(Activity context, ArrayList<String> usernames, String callType) {
        //1.1 把自己加到会诊列表的第一位
        String account = DemoCache.getAccount();
        // remove drops only the first match before the account is inserted at 0, so ["b","me","c"]
        // becomes ["me","b","c"], and a list that lacked the account grows by one; the caller's
        // list is changed in place.
        usernames.remove(account);
        usernames.add(0, account);
        CommonVideoManager.usernames = usernames;
        //1.2 请求服务器，存储患者群组和会诊列表的关联
        RequestCommonVideo requestCommonVideo = new RequestCommonVideo();
        requestCommonVideo.setUsernames(getUsernames());
        // A group id is attached only for team sessions; if setting it throws
        // NumberFormatException, the trace is printed and the request is still sent.
        if (DemoCache.getSessionTypeEnum() == SessionTypeEnum.Team) {
            try {
                requestCommonVideo.setGroup_id(DemoCache.getSessionId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        CommonVideoParamsRequester.postCommonVideoParams(requestCommonVideo, new HttpCallback<HttpResultNew<CommonVideoParamsV2>>(context) {
            @Override
            public void onSuccess(HttpResultNew<CommonVideoParamsV2> httpResultNew) {
                // A code of 0 means success; any other code is turned into a TxException with the
                // server message and shown as a toast by onError, leaving videoParams as it was.
                if (httpResultNew.getCode() == 0) {
                    videoParams = httpResultNew.getData();
                    // openVideoDialog repeats the move-to-front on the same list, which leaves it
                    // unchanged because the account is already first.
                    openVideoDialog(context, getUsernames(), callType); //发起视频通话
                } else {
                    onError(new TxException(httpResultNew.getMessage()));
                }
            }

            @Override
            public void onError(TxException ex) {
                ToastUtils.showShortGlobal(ex.getDetailMessage());
            }
        });
    }

    public static List<String> getUsernames() {
        return usernames;
    }

    public static void openVideoDialog(final Activity context, final List<String> usernames, final String callType) {
        String account = DemoCache.getAccount();
        usernames.remove(account);
        usernames.add(0, account);
        final RequestCommonVideo requestCommonVideo = new RequestCommonVideo();
        requestCommonVideo.setUsernames(usernames);
        if (DemoCache.getSessionTypeEnum() == SessionTypeEnum.Team) {
            try {
                requestCommonVideo.setGroup_id(DemoCache.getSessionId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Nothing is shown or sent when there are no stored parameters or fewer than two param
        // entries. Entry 0 configures the local call screen, and entry 1 is forwarded to the
        // patient as the RTC init parameters.
        CommonVideoParamsV2 commonVideoParams = getVideoParams();
        if (commonVideoParams != null) {
            final List<String> paramList = commonVideoParams.getParam();
            if (paramList != null && paramList.size() > 1) {
                CommonVideoDialogActivity.start(context, false, JsonUtils.fromJson(paramList.get(0), JsonObject.class));
                JsonObject requestJson = JsonUtils.fromJson(paramList.get(1), JsonObject.class);

                //2.1 先发送自定义通知给患者
                CustomNotificationParams notification = new CustomNotificationParams(CustomNotificationParams.CN_ID_AV);
                CustomNotificationParams.Param param = notification.getCus_extra();
                param.setRtcInitParam(requestJson);
                param.setCv_status(CustomNotificationParams.TYPE_CV_REQUEST);
                param.setCv_sender_info(getCurrentUserJson());
                param.setCv_call_type(CommonVideoManager.callType);
                // Sent point to point to the patient account in DemoCache as a request status,
                // carrying the sender's user JSON and the call type.
                IMTools.sendCustomNotification(DemoCache.getPatientUserName(), SessionTypeEnum.P2P, JsonUtils.toJson(notification));
            }
        }
    }

    public static CommonVideoParamsV2 getVideoParams() {
        return videoParams;
    }

    public static void bindCommonVideo(String from, String to, int fromRole) {
        String roleCode;
        // Role 0 maps to a fixed code, and any other role is used as its decimal string.
        if (fromRole == 0) {
            roleCode = "93257";
        } else {
            roleCode = String.valueOf(fromRole);
        }

        // For example, fromRole 3 with from "a" and to "b" gives "3_" followed by
        // md5Hex("a_b_main").
        String prefix = roleCode + "_" + Md5Util.md5Hex(from + "_" + to + "_" + "main");
        Logger.debug(prefix);

        String deviceToken = null;
        String orderNo = null;
        int conversationId = 0;
        // Any failure while reading the group extra is printed, which leaves the token and order
        // number null and the conversation id 0, so "0" is sent.
        try {
            IMGroupExtraBean imGroupExtraBean = MessageDataEx.getIMGroupExtra(DemoCache.getSessionId());
            deviceToken = imGroupExtraBean.getData().getConversation().getDevice_token();
            conversationId = imGroupExtraBean.getData().getConversation().getId();
            orderNo = imGroupExtraBean.getData().getConversation().getOrder_no();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBindCVInfo bindCVInfo = new RequestBindCVInfo();
        bindCVInfo.setGroup_id(DemoCache.getSessionId());
        // A null or empty token or order number is left unset rather than sent.
        if (!TextUtils.isEmpty(deviceToken)) {
            bindCVInfo.setDevice_token(deviceToken);
        }
        bindCVInfo.setConversation_id(String.valueOf(conversationId));
        if (!TextUtils.isEmpty(orderNo)) {
            bindCVInfo.setOrder_no(orderNo);
        }
        bindCVInfo.setPrefix(prefix);
        // The outcome is ignored because both callbacks are empty.
        MessageManager.bindCv(bindCVInfo, new HttpCallback<HttpResultNew>() {
            @Override
            public void onSuccess(HttpResultNew httpResult) {
            }

            @Override
            public void onError(TxException ex) {
            }
        });
    }

    /**
     * 视频会诊中每隔10秒调用上报会话状态接口
     */
    public static void startStatusPolling() {
        calling = true;
        // The conversation id is read once here, so every report uses the session that was current
        // at start.
        final String conversationId = MessageDataEx.getConversationId(DemoCache.getSessionId());
        // A new Timer is created on each start because a cancelled Timer cannot schedule tasks
        // again.
        statusTimer = new Timer();
        statusTask = new TimerTask() {
            @Override
            public void run() {
                if (calling) {
                    VideoStatusParams videoStatusParams = new VideoStatusParams();
                    videoStatusParams.setConversation_id(conversationId);
                    videoStatusParams.setVideo_status(1);
                    // Only the latest request is kept, so stopStatusPolling can cancel at most the
                    // one report still in flight.
                    statusRequest = MessageManager.reportVideoStatus(videoStatusParams, new HttpCallback<HttpResultNew>() {
                        @Override
                        public void onSuccess(HttpResultNew httpResult) {

                        }

                        @Override
                        public void onError(TxException ex) {
                        }
                    });
                }
            }
        };
        // The first report fires at once and then every 10,000 ms on the timer's own thread.
        statusTimer.schedule(statusTask, 0, 10 * 1000);
    }

    public static void stopStatusPolling() {
        calling = false;
        // The null checks let this run before any start has happened.
        if (statusTimer != null) {
            statusTimer.cancel();
        }
        if (statusTask != null) {
            statusTask.cancel();
        }
        if (statusRequest != null) {
            statusRequest.cancel();
        }
    }

    /**
     * 当前用户的信息
     */
    public static JsonObject getCurrentUserJson() {
        User user = SessionManager.fetchSysUsers(User.class);
        int sectionId = MessageDataEx.getSectionId(DemoCache.getSessionId());
        // For section 8 in a patient team, the display name becomes the employee id; later the
        // team title is built from that id as well, while other sessions use the patient-team
        // title.
        if (8 == sectionId && MessageDataEx.isPatientTeam(DemoCache.getSessionId())) {
            user.setName(user.getEmployee_id());
        }

        // queryTeamBlock reads the locally cached team, and when it returns null the title and
        // team id stay unset.
        Team currentTeam = NIMClient.getService(TeamService.class).queryTeamBlock(DemoCache.getSessionId());
        if (currentTeam != null) {
            String teamName = currentTeam.getName();
            String currentTeamTitle = 8 == sectionId && MessageDataEx.isPatientTeam(DemoCache.getSessionId()) ? UserInfoHelper.getTeamTitleDoctor(teamName, user.getEmployee_id()) : UserInfoHelper.getPatientTeamTitle(DemoCache.getSessionId());
            user.setCurrentTeamTitle(currentTeamTitle);
            user.setCurrentTeamId(DemoCache.getSessionId());
        }

        // Serializing and then parsing back turns the User into a JsonObject that can be embedded
        // in the notification.
        return JsonUtils.fromJson(JsonUtils.toJson(user), JsonObject.class);
    }

    /**
     * Returns the session user that callers stored through setUser; no other method in this class
     * reads it.
     */
    public static SessionResult.UserBean getUser() {
        return user;
    }

    public static void setUser(SessionResult.UserBean user) {
        CommonVideoManager.user = user;
    }
}
