// Stand-in for the NetEase IM SDK (com.netease.nimlib): a team (group).
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import java.io.Serializable;

public interface Team extends Serializable {
    String getId();

    String getName();

    String getIcon();

    TeamTypeEnum getType();

    int getMemberCount();

    String getExtServer();

    boolean isMyTeam();
}
