/*
 * Restricts sending in a team chat. Before a message goes out, the fragment resolves the Team for
 * its sessionId, either set earlier through setTeam or looked up lazily from the UIKit team
 * provider and cached. It blocks sending with a toast unless the team exists and isMyTeam() is
 * true.
 */
package com.alleno.ntsy_hospital.module.session;

import com.alleno.ntsy_hospital.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

public class TeamMessageFragment extends MessageFragment {

    private boolean fit = true;

    private Team team;

    @Override
    public boolean isAllowSendMessage(final IMMessage message) {
        if (team == null) {
            team = NimUIKit.getTeamProvider().getTeamById(sessionId);
        }
        // A null lookup is not cached, so the next send asks the provider again. A team that was
        // found stays cached until setTeam replaces it, even if it is not the user's team.
        if (team == null || !team.isMyTeam()) {
            ToastHelper.showToast(getActivity(), R.string.team_send_message_not_allow);
            return false;
        }else {
            return super.isAllowSendMessage(message);
        }
    }

    @Override
    public void setBtnMessageFit(boolean fit) {
        // Forwards the fit field instead of the argument. The field starts as true and nothing
        // here changes it, so the base method always receives true.
        super.setBtnMessageFit(this.fit);
    }

    public void setTeam(Team team) {
        this.team = team;
    }
}
