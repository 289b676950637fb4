// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): display names of users and teams.
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserInfoHelper {

    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            if (id != null && id.equals(NimUIKit.getAccount())) {
                return "我的电脑";
            }
            // The UIKit shows a friend's alias first; this stub reads only the user's name, then
            // falls back to the id.
            UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(id);
            return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : id;
        }
        if (sessionType == SessionTypeEnum.Team) {
            return getTeamTitle(id);
        }
        return id;
    }

    public static String getTeamTitle(String teamId) {
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        return team != null && !TextUtils.isEmpty(team.getName()) ? team.getName() : teamId;
    }

    public static String getPatientTeamTitle(String teamId) {
        return getTeamTitle(teamId);
    }

    /** 医生端群标题：群名后附医生工号 */
    public static String getTeamTitleDoctor(String teamName, String employeeId) {
        return TextUtils.isEmpty(employeeId) ? teamName : teamName + "(" + employeeId + ")";
    }
}
