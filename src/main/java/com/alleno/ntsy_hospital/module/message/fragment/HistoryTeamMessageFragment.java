/*
 * Keeps a Team set from outside and overrides filterMessage to return false for every message.
 */
package com.alleno.ntsy_hospital.module.message.fragment;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 历史 信息
 */
public class HistoryTeamMessageFragment extends HistoryMessageFragment {
    private Team team;

    public void setTeam(Team team) {
        this.team = team;
    }

    @Override
    public boolean filterMessage(IMMessage message) {
        return false;
    }
}
