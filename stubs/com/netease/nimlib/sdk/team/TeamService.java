// Stand-in for the NetEase IM SDK (com.netease.nimlib): team lookup for this client's account.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public class TeamService {
    public Team queryTeamBlock(String teamId) {
        NimServer.TeamRecord t = NimServer.get().teams.get(teamId);
        return t == null ? null : t.viewFor(NimServer.get().account());
    }

    public List<Team> queryTeamListBlock() {
        List<Team> list = new ArrayList<>();
        String me = NimServer.get().account();
        for (NimServer.TeamRecord t : NimServer.get().teams.values()) {
            if (t.members.contains(me)) {
                list.add(t.viewFor(me));
            }
        }
        return list;
    }
}
