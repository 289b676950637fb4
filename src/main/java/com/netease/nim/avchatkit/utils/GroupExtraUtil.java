/*
 * Reads a team's server-side extension JSON from the NIM team service and exposes fields from it.
 * It also runs a repeating video-status report for the team's conversation. Each getter calls
 * getIMGroupExtra again, so every call re-queries the team and re-parses the JSON.
 * startVideoStatusHeartbeat and stopVideoStatusHeartbeat share the static timer, task, call and
 * isVideoing flag. Start resolves the conversation id once and reuses it for every report.
 */
package com.netease.nim.avchatkit.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.callback.HttpCallback;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.manager.MessageManager;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.alleno.txutils.network.model.VideoStatusParams;
import com.alleno.txutils.util.JsonUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Timer;
import java.util.TimerTask;

public class GroupExtraUtil {

    public static final String TEAM_TYPE_CUSTOM = "CUSTOM";

    public static final String TEAM_TYPE_COMMON = "COMMON";

    /**
     * Queries the team synchronously, reads its extServer string and maps it onto
     * IMGroupExtraBean. If any step throws, the exception is printed and null is returned, which
     * every getter below treats as having no extension data.
     */
    public static IMGroupExtraBean getIMGroupExtra(String teamId) {
        IMGroupExtraBean groupExtraBean = null;
        try {
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
            String extra = team.getExtServer();
            Log.e("jb_bro", "group_ext:" + extra);
            groupExtraBean = JsonUtils.fromJson(extra, IMGroupExtraBean.class);
            Logger.log(JsonUtils.toJson(team));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupExtraBean;
    }

    public static int getSectionId(String teamId) {
        IMGroupExtraBean groupExtraBean = getIMGroupExtra(teamId);
        if (groupExtraBean != null && groupExtraBean.getData() != null && groupExtraBean.getData().getSection_id() != null) {
            try {
                // section_id is stored as a string: "12" gives 12, while "abc" throws and yields
                // 0, the same as a missing value.
                return Integer.parseInt(groupExtraBean.getData().getSection_id());
            } catch (Exception e) {
                return 0;
            }

        }
        return 0;
    }

    public static String getConversationId(String teamId) {
        IMGroupExtraBean groupExtraBean = getIMGroupExtra(teamId);
        if (groupExtraBean != null && groupExtraBean.getData() != null && groupExtraBean.getData().getConversation() != null) {
            return String.valueOf(groupExtraBean.getData().getConversation().getId());
        }
        return null;
    }

    public static String getTeamType(String teamId) {
        IMGroupExtraBean groupExtraBean = getIMGroupExtra(teamId);
        if (groupExtraBean != null) {
            // Returns whatever type the bean holds; COMMON is used only when no bean could be
            // read.
            return groupExtraBean.getType();
        }
        return TEAM_TYPE_COMMON;
    }

    public static boolean isPatientTeam(String teamId) {
        return TextUtils.equals(TEAM_TYPE_CUSTOM, getTeamType(teamId));
    }

    private static ApiCall mCall;
    private static Timer timer;
    private static TimerTask timerTask;
    /**
     * Checked inside each run so that a run firing after stopVideoStatusHeartbeat sends nothing,
     * since cancelling the Timer does not interrupt a run already under way.
     */
    private static boolean isVideoing = false;

    public static void startVideoStatusHeartbeat(String teamId) {
        isVideoing = true;
        final String conversationId = getConversationId(teamId);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (isVideoing) {
                    VideoStatusParams params = new VideoStatusParams();
                    params.setConversation_id(conversationId);
                    params.setVideo_status(1);
                    mCall = MessageManager.reportVideoStatus(params, new HttpCallback<HttpResultNew>() {
                        @Override
                        public void onError(TxException e) {

                        }

                        @Override
                        public void onSuccess(HttpResultNew hrn) {

                        }
                    });
                }
            }
        };
        // The first report goes out at once, then one every 10000 ms until stop cancels the timer;
        // a null conversationId is sent as is.
        timer.schedule(timerTask, 0, 10000);
    }

    /**
     * Clears the flag first, then cancels the timer, the task and the latest report call held in
     * mCall; each is null-checked, so calling this before start does nothing.
     */
    public static void stopVideoStatusHeartbeat() {
        isVideoing = false;
        if (timer != null) timer.cancel();
        if (timerTask != null) timerTask.cancel();
        if (mCall != null) mCall.cancel();
    }
}
