/*
 * Binds the statement screen's views into StatementActivity's fields and routes clicks on the
 * check image, link text, start text and exit text to target.onViewClicked. The constructor looks
 * up each required view and keeps the clickable ones in private fields, which unbind later uses to
 * detach their listeners. unbind clears the target's view fields and those listeners, and it may
 * run only once per binding.
 */
package com.alleno.ntsy_hospital.module.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class StatementActivity_ViewBinding implements Unbinder {
  private StatementActivity target;

  /**
   * Holds the iv_statement_check view so unbind can remove its click listener; the field names
   * here do not match the views they hold.
   */
  private View ViewIds;

  private View tv_statement_url;

  private View tvStart;

  private View tvExitView;

  /**
   * Each lookup throws if the id is missing from source; the quoted text names the field or method
   * so that the error says which binding failed.
   */
  public StatementActivity_ViewBinding(StatementActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_statement_check, "field 'ivStatementCheck' and method 'onViewClicked'");
    target.ivStatementCheck = Utils.castView(view, R.id.iv_statement_check, "field 'ivStatementCheck'", ImageView.class);
    ViewIds = view;
    // DebouncingOnClickListener passes only one of several rapid clicks to doClick, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_statement_url, "field 'tvStatementUrl' and method 'onViewClicked'");
    target.tvStatementUrl = Utils.castView(view, R.id.tv_statement_url, "field 'tvStatementUrl'", TextView.class);
    tv_statement_url = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four text views are only read or filled by the activity, so they get fields but no
    // click listeners.
    target.tvStatementContent = Utils.findRequiredViewAsType(source, R.id.tv_statement_content, "field 'tvStatementContent'", TextView.class);
    target.tvStatementContentList = Utils.findRequiredViewAsType(source, R.id.tv_statement_content_list, "field 'tvStatementContentList'", TextView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.tvListDesc = Utils.findRequiredViewAsType(source, R.id.tv_list_desc, "field 'tvListDesc'", TextView.class);
    // The exit text has no field on the target; it is bound only to receive clicks.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    StatementActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of causing a
    // null dereference on the listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatementCheck = null;
    target.tvStatementUrl = null;
    target.tvStart = null;
    target.tvStatementContent = null;
    target.tvStatementContentList = null;
    target.tvAppName = null;
    target.tvListDesc = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer keep the activity alive.
    ViewIds.setOnClickListener(null);
    ViewIds = null;
    tv_statement_url.setOnClickListener(null);
    tv_statement_url = null;
    tvStart.setOnClickListener(null);
    tvStart = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
  }
}
