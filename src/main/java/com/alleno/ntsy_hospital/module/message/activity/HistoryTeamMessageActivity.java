/*
 * Shows the read-only chat history of one team: the team id passed to start() as "router_param" is
 * shown in the title bar and handed, with the other extras, to a HistoryTeamMessageFragment.
 * onCreate binds the title and invalid-team views, then registers three observers; onDestroy
 * unregisters them with the same call. Team updates and removals for this id flow through
 * updateTeam(), which refreshes the fragment's team, the title and the "no longer a member" tip.
 * Member and contact changes only ask the fragment to refresh. On back, the activity can return to
 * a caller class given at start.
 */
package com.alleno.ntsy_hospital.module.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.message.fragment.HistoryMessageFragment;
import com.alleno.ntsy_hospital.module.message.fragment.HistoryTeamMessageFragment;
import com.alleno.ntsy_hospital.utils.KeyboardUtils;
import com.alleno.txutils.util.PreferenceStore;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public class HistoryTeamMessageActivity extends HistoryBaseMessageActivity {

    @Override
    protected HistoryMessageFragment createFragment() {
        return createTeamFragment();
    }


    private Team team;

    private View invalidTeamTip;

    private TextView invalidTeamText;

    /**
     * CLEAR_TOP plus SINGLE_TOP means that if this activity is already in the task, the activities
     * above it are cleared and the existing instance gets onNewIntent instead of a fresh copy
     * being made. The anchor extra is written only when one is given, so a null anchor leaves the
     * key absent.
     */
    public static void start(Context context, String tid, SessionCustomization customization,  Class<? extends Activity> backToClass, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("router_param", tid);
        intent.putExtra("customization", customization);
        intent.putExtra("backToClass", backToClass);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, HistoryTeamMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Both tip views are looked up here and are never reassigned, so updateTeam() relies on this
     * having run first.
     */
    protected void bindInvalidTeamViews() {
        invalidTeamTip = findView(R.id.invalid_team_tip);
        invalidTeamText = (TextView) findView(R.id.invalid_team_text);

        bindTitleViews();
    }

    protected ImageView ivLeft;
    protected TextView tvLeft;
    protected ImageView ivRight;
    protected TextView tvRight;
    protected TextView tvTitle;
    protected LinearLayout rlTitle;
    protected ImageView ivRight2;

    /**
     * The container's params are replaced by LinearLayout.LayoutParams copied from its current
     * ones, with all margins set to zero. This cast only holds when the container sits in a
     * LinearLayout.
     */
    private void bindTitleViews() {
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlTitle = (LinearLayout) findViewById(R.id.rl_title);
        ivRight2 = (ImageView) findViewById(R.id.iv_right2);

        tvTitle.setText(UserInfoHelper.getTeamTitle(routerParam));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(findViewById(R.id.message_fragment_container).getLayoutParams());
        lp.setMargins(0, 0, 0, 0);
        findViewById(R.id.message_fragment_container).setLayoutParams(lp);

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finishing, so that it does not stay open over the
                // screen underneath.
                KeyboardUtils.hideKeyboard(HistoryTeamMessageActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the base class handles the new intent; this class does not re-read its extras here.
        super.onNewIntent(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_team_session_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindInvalidTeamViews();
        // Read after super.onCreate() so the intent is available. This field decides whether
        // onBackPressed() reopens a caller.
        backToClass = (Class<? extends Activity>) getIntent().getSerializableExtra("backToClass");

        // Registered last, after the views that the callbacks write to have been bound.
        registerObservers(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the same method with false, to detach each observer registered in onCreate.
        registerObservers(false);
    }

    /**
     * Null input is ignored, so the last known team stays shown. Example: a team named "A" with 5
     * members gets the title "A(5人)". The tip text depends on whether the type is Normal, and the
     * tip is visible only when isMyTeam() is false.
     */
    private void updateTeam(Team t) {
        if (t == null) {
            return;
        }
        team = t;
        historyTeamMessageFragment.setTeam(team);

        setTitle(team == null ? routerParam : team.getName() + "(" + team.getMemberCount() + "人)");
        invalidTeamText.setText(team.getType() == TeamTypeEnum.Normal ? R.string.normal_team_invalid_tip : R.string.team_invalid_tip);
        invalidTeamTip.setVisibility(team.isMyTeam() ? View.GONE : View.VISIBLE);
    }

    private void registerObservers(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(this.teamDataObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(this.teamMemberDataObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(this.contactObserver, register);
    }

    TeamDataChangedObserver teamDataObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            if (routerParam == null) {
                return;
            }
            // Stops at the first team whose id matches the open chat. Teams that do not match are
            // skipped.
            for (Team t : teams) {
                if (t.getId().equals(routerParam)) {
                    updateTeam(t);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            if (team == null) {
                return;
            }

            if (routerParam != null
                    && team.getId().equals(routerParam)) {
                // A removed team still goes through updateTeam(), so the tip shows if isMyTeam()
                // now reports false.
                updateTeam(team);
            }
        }
    };

    TeamMemberDataChangedObserver teamMemberDataObserver = new TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            // Any member change refreshes the whole fragment, whatever team it belongs to.
            historyTeamMessageFragment.refresh();
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> member) {

        }
    };

    ContactChangedObserver contactObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            historyTeamMessageFragment.refresh();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            historyTeamMessageFragment.refresh();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            historyTeamMessageFragment.refresh();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            historyTeamMessageFragment.refresh();
        }
    };

    /**
     * Set by createTeamFragment(). The observer callbacks call into it, so a notification that
     * arrives before that would find null.
     */
    private HistoryTeamMessageFragment historyTeamMessageFragment;

    private Class<? extends Activity> backToClass;

    private boolean firstTime = true;

    protected HistoryTeamMessageFragment createTeamFragment() {
        Bundle extras = getIntent().getExtras();
        // The fragment receives the intent's extras plus a "type" entry marking this as a team
        // session.
        extras.putSerializable("type", SessionTypeEnum.Team);
        historyTeamMessageFragment = new HistoryTeamMessageFragment();
        historyTeamMessageFragment.setArguments(extras);
        historyTeamMessageFragment.setContainerId(R.id.message_fragment_container);
        return historyTeamMessageFragment;
    }

    @Override
    protected void initViews() {
        ToolBarOptions options = new NimToolBarOptions();
        options.titleString = "群聊";
        options.logoId = R.mipmap.read;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    protected boolean needsSensor() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 切换当前聊天目标为群
        PreferenceStore.put(this, "current_im_target_id", routerParam);

    }

    @Override
    public void onBackPressed() {
        // The base class handles the back press first. After that, when a caller class was given,
        // it is brought back to the top with the same flags used in start().
        super.onBackPressed();
        if (backToClass != null) {
            Intent intent = new Intent();
            intent.setClass(this, backToClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }
}
