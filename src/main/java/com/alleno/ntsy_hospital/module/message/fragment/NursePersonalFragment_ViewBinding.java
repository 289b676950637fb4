/*
 * Connects NursePersonalFragment's fields and click handler to its inflated layout. The
 * constructor looks up each required view by id and assigns it to the matching fragment field.
 * Four views get a debouncing listener that forwards to target.onClick. unbind clears those fields
 * and listeners again, and the stored target lets it reject a second call.
 */
package com.alleno.ntsy_hospital.module.message.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class NursePersonalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private NursePersonalFragment target;

  /**
   * These four click views are kept only so that unbind can remove their listeners.
   */
  private View rlAvatarView;
  private View settingView;
  private View infoView;
  private View appointmentView;

  public NursePersonalFragment_ViewBinding(final NursePersonalFragment target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.tvFmPersonalName = Utils.findRequiredViewAsType(source, R.id.tv_fm_personal_name, "field 'tvFmPersonalName'", TextView.class);
    target.tvFmPersonalEmployeeId = Utils.findRequiredViewAsType(source, R.id.tv_fm_personal_employee_id, "field 'tvFmPersonalEmployeeId'", TextView.class);
    target.tvWorkState = Utils.findRequiredViewAsType(source, R.id.tv_work_state, "field 'tvWorkState'", TextView.class);
    // rl_avatar serves both as a field and as a click source, so it is looked up once as a plain
    // View, cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar' and method 'onClick'");
    target.rlAvatar = Utils.castView(view, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
    rlAvatarView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLeftQrCode = Utils.findRequiredViewAsType(source, R.id.iv_left_qr_code, "field 'ivLeftQrCode'", ImageView.class);
    target.ivLeftSetting = Utils.findRequiredViewAsType(source, R.id.iv_left_setting, "field 'ivLeftSetting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_personal_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_info, "method 'onClick'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_appointment, "method 'onClick'");
    appointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NursePersonalFragment target = this.target;
    // A second unbind throws instead of clearing already-null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.linearLayout = null;
    target.tvFmPersonalName = null;
    target.tvFmPersonalEmployeeId = null;
    // The fragment's network callbacks check this field and rlAvatar for null, so late replies
    // become no-ops after unbind.
    target.tvWorkState = null;
    target.rlAvatar = null;
    target.ivLeftQrCode = null;
    target.ivLeftSetting = null;

    rlAvatarView.setOnClickListener(null);
    rlAvatarView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    appointmentView.setOnClickListener(null);
    appointmentView = null;
  }
}
