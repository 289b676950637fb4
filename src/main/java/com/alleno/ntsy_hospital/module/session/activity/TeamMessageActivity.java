/*
 * Opens a team chat. start packs the team id and customization into the intent, and the base class
 * parses them and shows a TeamMessageFragment. onCreate then looks up the team to set the title
 * and to show or hide the tip for users outside the team.
 */
package com.alleno.ntsy_hospital.module.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.session.BaseMessageActivity;
import com.alleno.ntsy_hospital.module.session.MessageFragment;
import com.alleno.ntsy_hospital.module.session.TeamMessageFragment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 群聊界面
 */
public class TeamMessageActivity extends BaseMessageActivity {

    /**
     * Assigned by fragment(), which the base onCreate calls, so it is set before requestTeamInfo
     * uses it.
     */
    private TeamMessageFragment fragment;

    private View invalidTeamTip;

    private TextView invalidTeamText;

    public static void start(Context context, String tid, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", tid);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, TeamMessageActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance is reused and receives onNewIntent
        // instead of a second screen being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.im_team_session_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        invalidTeamTip = findView(R.id.invalid_team_tip);
        invalidTeamText = findView(R.id.invalid_team_text);
        // The layout's own title bar is hidden; requestTeamInfo sets the title through setTitle
        // instead.
        findView(R.id.rl_title).setVisibility(View.GONE);
        requestTeamInfo();
    }

    /**
     * 不在群内（或群已解散）时显示提示条；发送由 TeamMessageFragment 拦截
     */
    private void requestTeamInfo() {
        // A null team is unknown to the local provider, so only the id can serve as the title.
        Team team = NimUIKit.getTeamProvider().getTeamById(sessionId);
        if (team == null) {
            setTitle(sessionId);
            invalidTeamText.setText(R.string.team_invalid_tip);
            invalidTeamTip.setVisibility(View.VISIBLE);
            return;
        }
        fragment.setTeam(team);
        // For example, a team named Ward with 12 members shows Ward(12人).
        setTitle(team.getName() + "(" + team.getMemberCount() + "人)");
        invalidTeamText.setText(team.getType() == TeamTypeEnum.Normal ? R.string.normal_team_invalid_tip : R.string.team_invalid_tip);
        // The text depends on the team type, and the tip is hidden only when the current account
        // is a member.
        invalidTeamTip.setVisibility(team.isMyTeam() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected MessageFragment fragment() {
        Bundle arguments = getIntent().getExtras();
        // Adds the session type to the intent extras, so the fragment arguments carry the account,
        // customization and type together.
        arguments.putSerializable("type", SessionTypeEnum.Team);
        fragment = new TeamMessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected void initToolBar() {
        setToolBar(R.id.toolbar, new NimToolBarOptions());
    }

    @Override
    protected boolean enableSensor() {
        return true;
    }
}
