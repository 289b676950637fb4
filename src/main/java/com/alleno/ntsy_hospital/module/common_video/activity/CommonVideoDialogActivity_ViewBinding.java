package com.alleno.ntsy_hospital.module.common_video.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

/**
 * Binds the message view, both answer buttons and the avatar; both buttons go to the single
 * onViewClicked, which uses the view id to tell them apart.
 */
public class CommonVideoDialogActivity_ViewBinding implements Unbinder {
    private CommonVideoDialogActivity target;

    private View viewAnswer1;
    private View viewAnswer0;

    public CommonVideoDialogActivity_ViewBinding(final CommonVideoDialogActivity target, View source) {
        this.target = target;

        View view;
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        // findRequiredView throws if the layout lacks the id, so every bound view must exist in
        // activity_common_video_dialog.
        view = Utils.findRequiredView(source, R.id.v_answer_1, "field 'vAnswer1' and method 'onViewClicked'");
        target.vAnswer1 = Utils.castView(view, R.id.v_answer_1, "field 'vAnswer1'", TextView.class);
        viewAnswer1 = view;
        // The debouncing listener drops rapid repeat clicks, so accept cannot trigger joinMeeting
        // twice from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_answer_0, "field 'vAnswer0' and method 'onViewClicked'");
        target.vAnswer0 = Utils.castView(view, R.id.v_answer_0, "field 'vAnswer0'", TextView.class);
        viewAnswer0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    }

    @Override
    public void unbind() {
        CommonVideoDialogActivity target = this.target;
        // unbind may run only once; a second call throws because target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMsg = null;
        target.vAnswer1 = null;
        target.vAnswer0 = null;
        target.ivAvatar = null;

        // Removing the listeners lets the button views stop holding this binding and, through it,
        // the activity.
        viewAnswer1.setOnClickListener(null);
        viewAnswer1 = null;
        viewAnswer0.setOnClickListener(null);
        viewAnswer0 = null;
    }
}
