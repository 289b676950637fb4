/*
 * Adds a feedback button to the chat input panel, with its own icon selector and label, and a tap
 * opens FeedbackActivity from the hosting activity.
 */
package com.alleno.ntsy_hospital.module.session.action;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.session.FeedbackActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;

public class FeedbackAction extends BaseAction {

    public FeedbackAction() {
        super(R.drawable.message_plus_wj_selector, R.string.input_panel_feedback);
    }

    @Override
    public void onClick() {
        FeedbackActivity.start(getActivity());
    }
}
