/*
 * Assigns CompleteIntroActivity's seven view fields from the root view and sends clicks on the
 * sex, birthday, commit and photo views to onViewClicked, which switches on the view id. Each
 * clickable view is kept in its own field so that unbind can remove its listener later. The
 * listeners are DebouncingOnClickListener instances, which ignore a further click until the
 * current one has been handled on the main thread, so a quick double tap on commit does not submit
 * twice.
 */
package com.alleno.ntsy_hospital.module.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class CompleteIntroActivity_ViewBinding implements Unbinder {
  private CompleteIntroActivity target;

  private View viewPickSex;

  private View viewPickBirthday;

  private View viewCommit;

  private View viewPickFace;

  public CompleteIntroActivity_ViewBinding(final CompleteIntroActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    // The description string names the bound method, so a missing id fails with a message saying
    // which handler could not be attached.
    view = Utils.findRequiredView(source, R.id.ll_pick_sex, "method 'onViewClicked'");
    viewPickSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pick_birthday, "method 'onViewClicked'");
    viewPickBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same onViewClicked receives every click; the view passed in carries the id it switches
    // on.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pick_face, "method 'onViewClicked'");
    viewPickFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompleteIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so calling unbind a second time throws IllegalStateException
    // instead of repeating the work.
    this.target = null;

    target.etName = null;
    target.etIdCard = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.imageView2 = null;
    target.etPhone = null;
    target.ivHeader = null;

    // Removing each listener drops the anonymous listener's reference to the activity along with
    // the view reference.
    viewPickSex.setOnClickListener(null);
    viewPickSex = null;
    viewPickBirthday.setOnClickListener(null);
    viewPickBirthday = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewPickFace.setOnClickListener(null);
    viewPickFace = null;
  }
}
