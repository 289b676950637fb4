package com.alleno.ntsy_hospital.module.common_video.helper;

import android.content.Context;

import com.alleno.ntsy_hospital.module.common_video.CommonVideoManager;
import com.alleno.ntsy_hospital.module.common_video.activity.CommonVideoDialogActivity;
import com.alleno.ntsy_hospital.module.message.video.TRTCMainActivity;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.util.AppManager;
import com.alleno.txutils.util.StringUtils;
import com.alleno.txutils.util.ToastUtils;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * description：加入腾讯视频通话的辅助类
 * <p>
 */
public class TrtcCallHelper {
    private Context context;
    private static TrtcCallHelper instance;

    /**
     * Only the first Context passed in is kept for the life of the process; later callers get this
     * instance with its original context.
     */
    private TrtcCallHelper(Context context) {
        this.context = context;
    }

    /**
     * Lazy singleton without synchronization, so it is meant to be called from one thread;
     * concurrent first calls could each build an instance.
     */
    public static TrtcCallHelper getInstance(Context context) {
        if (instance == null) {
            instance = new TrtcCallHelper(context);
        }
        return instance;
    }

    /**
     * 加入腾讯视频通话
     *
     * @param params 视频通话参数
     */
    public void joinMeeting(JsonObject params) {
        // A null params object only shows a toast; no room is bound, no call screen opens and the
        // dial screen stays open.
        if (params != null) {
            // CusAppId and CusBizId are written as "0" strings so startRtcRoom can read them back
            // with getAsInt.
            params.addProperty("CusAppId", "0");
            params.addProperty("CusBizId", "0");
            NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(DemoCache.getPatientUserName());
            if (nimUserInfo != null) {
                // Missing peer info falls back to "--", so userName and selfName are never absent
                // from params.
                params.addProperty("userName", nimUserInfo.getName());
            } else {
                params.addProperty("userName", "--");
            }

            User user = SessionManager.getUser(User.class);
            if (user != null) {
                params.addProperty("selfName", StringUtils.nullToDash(user.getName()));
            } else {
                params.addProperty("selfName", "--");
            }
            params.addProperty("currentTeamTitle", StringUtils.nullToDash(UserInfoHelper.getTeamTitle(DemoCache.getSessionId())));
            Logger.info("joinMeetingByTencent: " + params.toString());
            //开启房间业务
            startRtcRoom(params);
            //开启视频会议
            TRTCMainActivity.start(context, params);
            CommonVideoManager.startStatusPolling();
            AppManager.getInstance().finishActivity(CommonVideoDialogActivity.class);
        } else {
            ToastUtils.showShortGlobal("视频初始化参数为空");
        }

    }

    private void startRtcRoom(JsonObject params) {
        // roomId and userId must already be present in params; a missing key makes get return null
        // and this throws.
        int CusAppId = params.get("CusAppId").getAsInt();
        int CusBizId = params.get("CusBizId").getAsInt();
        String roomId = params.get("roomId").getAsString();
        String userId = params.get("userId").getAsString();
        CommonVideoManager.bindCommonVideo(roomId, userId, CusBizId);
    }

}
