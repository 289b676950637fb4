/*
 * Binds a PersonalFragment to its inflated layout and sends clicks on its menu rows and avatar
 * area to the fragment's single onClick handler. The constructor looks up every view by resource
 * id under source and writes typed references into the fragment's fields. It also keeps its own
 * reference to each clickable view, so that unbind can later detach the listeners. The order of
 * use is fixed: the constructor runs once, then unbind runs once, and a second unbind throws. Each
 * lookup uses ButterKnife's required variants, so an id missing from the layout fails during
 * construction and never leaves a null field.
 */
package com.alleno.ntsy_hospital.module.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind. Null means the bindings are cleared, which is how
     * unbind detects a repeated call.
     */
    private PersonalFragment target;

    /**
     * These fields exist only so unbind can remove each click listener. Five of them (CA manager,
     * share, chat record, e-card, help) have no matching field on the fragment, so this binder
     * holds the only reference to those views.
     */
    private View viewPersonalInfo;
    private View viewPersonalSchedule;
    private View viewPersonalWork;
    private View viewPersonalSalary;
    private View viewPersonalSetting;
    private View viewPersonalAppointment;
    private View viewPersonalStudy;
    private View viewPersonalTrainManagement;
    private View viewPersonalInfoManagement;
    private View viewPersonalDailysign;
    private View viewPersonalToolkit;
    private View viewAvatar;
    private View viewPersonalCaManager;
    private View viewPersonalShare;
    private View viewChatRecord;
    private View viewPersonalECard;
    private View viewPersonalHelp;

    /**
     * source is the root searched for every id. The quoted description strings name the field or
     * method being bound and appear in the exception text when a lookup or cast fails.
     */
    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.tvFmPersonalName = Utils.findRequiredViewAsType(source, R.id.tv_fm_personal_name, "field 'tvFmPersonalName'", TextView.class);
        target.tvFmPersonalEmployeeId = Utils.findRequiredViewAsType(source, R.id.tv_fm_personal_employee_id, "field 'tvFmPersonalEmployeeId'", TextView.class);
        // The local variable view is reused for each clickable view in turn. Each one is found
        // untyped, cast to its field type, remembered in a bookkeeping field and given a listener.
        // The fragment field and the bookkeeping field therefore point at the same View object.
        View view = Utils.findRequiredView(source, R.id.ll_personal_info, "field 'llPersonalInfo' and method 'onClick'");
        target.llPersonalInfo = Utils.castView(view, R.id.ll_personal_info, "field 'llPersonalInfo'", LinearLayout.class);
        viewPersonalInfo = view;
        // The debouncing listener filters out rapid repeated clicks before calling doClick, so
        // quick double taps on these rows do not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor forwards to the same onClick, so the fragment
                // has to tell the rows apart by the id of v.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_personal_schedule, "field 'llPersonalSchedule' and method 'onClick'");
        target.llPersonalSchedule = Utils.castView(view, R.id.ll_personal_schedule, "field 'llPersonalSchedule'", LinearLayout.class);
        viewPersonalSchedule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_personal_work, "field 'llPersonalWork' and method 'onClick'");
        target.llPersonalWork = Utils.castView(view, R.id.ll_personal_work, "field 'llPersonalWork'", LinearLayout.class);
        viewPersonalWork = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_personal_salary, "field 'llPersonalSalary' and method 'onClick'");
        target.llPersonalSalary = Utils.castView(view, R.id.ll_personal_salary, "field 'llPersonalSalary'", LinearLayout.class);
        viewPersonalSalary = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_personal_setting, "field 'llPersonalSetting' and method 'onClick'");
        target.llPersonalSetting = Utils.castView(view, R.id.ll_personal_setting, "field 'llPersonalSetting'", LinearLayout.class);
        viewPersonalSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_personal_appointment, "field 'llPersonalAppointment' and method 'onClick'");
        target.llPersonalAppointment = Utils.castView(view, R.id.ll_personal_appointment, "field 'llPersonalAppointment'", LinearLayout.class);
        viewPersonalAppointment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_personal_study, "field 'llPersonalStudy' and method 'onClick'");
        target.llPersonalStudy = Utils.castView(view, R.id.ll_personal_study, "field 'llPersonalStudy'", LinearLayout.class);
        viewPersonalStudy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_personal_train_management, "field 'llPersonalTrainManagement' and method 'onClick'");
        target.llPersonalTrainManagement = Utils.castView(view, R.id.ll_personal_train_management, "field 'llPersonalTrainManagement'", LinearLayout.class);
        viewPersonalTrainManagement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_personal_info_management, "field 'llPersonalInfoManagement' and method 'onClick'");
        target.llPersonalInfoManagement = Utils.castView(view, R.id.ll_personal_info_management, "field 'llPersonalInfoManagement'", LinearLayout.class);
        viewPersonalInfoManagement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_personal_dailysign, "field 'llPersonalDailysign' and method 'onClick'");
        target.llPersonalDailysign = Utils.castView(view, R.id.ll_personal_dailysign, "field 'llPersonalDailysign'", LinearLayout.class);
        viewPersonalDailysign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_personal_toolkit, "field 'llPersonalToolkit' and method 'onClick'");
        target.llPersonalToolkit = Utils.castView(view, R.id.ll_personal_toolkit, "field 'llPersonalToolkit'", LinearLayout.class);
        viewPersonalToolkit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view gets a field but no listener and no bookkeeping reference, so unbind only
        // clears the fragment field.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        // The avatar container is cast to RelativeLayout rather than LinearLayout. A layout change
        // to the type of rl_avatar would make this cast fail at bind time.
        view = Utils.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar' and method 'onClick'");
        target.rlAvatar = Utils.castView(view, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Display-only views: they get typed fields for the fragment to update, but no click
        // handling.
        target.tvWorkState = Utils.findRequiredViewAsType(source, R.id.tv_work_state, "field 'tvWorkState'", TextView.class);
        target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);

        // From here on, the views are bound only for their clicks. The description mentions just
        // the method, and no fragment field receives them.
        view = Utils.findRequiredView(source, R.id.ll_personal_ca_manager, "method 'onClick'");
        viewPersonalCaManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_personal_share, "method 'onClick'");
        viewPersonalShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_chat_record, "method 'onClick'");
        viewChatRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_personal_e_card, "method 'onClick'");
        viewPersonalECard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_personal_help, "method 'onClick'");
        viewPersonalHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        // The target is copied to a local and this.target is cleared before any other work. A
        // repeated call then hits the null check and throws, instead of clearing fields a second
        // time.
        PersonalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's view fields drops its references into the view tree. The views
        // can then be collected while the fragment instance itself stays alive, for example across
        // view re-creation.
        target.ivAvatar = null;
        target.linearLayout = null;
        target.tvFmPersonalName = null;
        target.tvFmPersonalEmployeeId = null;
        target.llPersonalInfo = null;
        target.llPersonalSchedule = null;
        target.llPersonalWork = null;
        target.llPersonalSalary = null;
        target.llPersonalSetting = null;
        target.llPersonalAppointment = null;
        target.llPersonalStudy = null;
        target.llPersonalTrainManagement = null;
        target.llPersonalInfoManagement = null;
        target.llPersonalDailysign = null;
        target.llPersonalToolkit = null;
        target.view = null;
        target.rlAvatar = null;
        target.tvWorkState = null;
        target.llService = null;

        // Each anonymous listener captures target, so a view that keeps its listener would keep
        // the fragment reachable. Every bookkeeping field is dereferenced here without a null
        // check, which relies on the constructor having set all of them.
        viewPersonalInfo.setOnClickListener(null);
        viewPersonalInfo = null;
        viewPersonalSchedule.setOnClickListener(null);
        viewPersonalSchedule = null;
        viewPersonalWork.setOnClickListener(null);
        viewPersonalWork = null;
        viewPersonalSalary.setOnClickListener(null);
        viewPersonalSalary = null;
        viewPersonalSetting.setOnClickListener(null);
        viewPersonalSetting = null;
        viewPersonalAppointment.setOnClickListener(null);
        viewPersonalAppointment = null;
        viewPersonalStudy.setOnClickListener(null);
        viewPersonalStudy = null;
        viewPersonalTrainManagement.setOnClickListener(null);
        viewPersonalTrainManagement = null;
        viewPersonalInfoManagement.setOnClickListener(null);
        viewPersonalInfoManagement = null;
        viewPersonalDailysign.setOnClickListener(null);
        viewPersonalDailysign = null;
        viewPersonalToolkit.setOnClickListener(null);
        viewPersonalToolkit = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;

        // These five views have no fragment field, so removing their listeners here is the only
        // cleanup they get.
        viewPersonalCaManager.setOnClickListener(null);
        viewPersonalCaManager=null;
        viewPersonalShare.setOnClickListener(null);
        viewPersonalShare=null;
        viewChatRecord.setOnClickListener(null);
        viewChatRecord=null;
        viewPersonalECard.setOnClickListener(null);
        viewPersonalECard=null;
        viewPersonalHelp.setOnClickListener(null);
        viewPersonalHelp=null;
    }
}
