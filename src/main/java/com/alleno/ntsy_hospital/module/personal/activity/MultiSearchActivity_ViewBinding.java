/*
 * ButterKnife Unbinder for MultiSearchActivity. The constructor finds each annotated view by id,
 * casts it to the field's declared type and assigns it to the target. It attaches debounced click
 * listeners on the history-clear and back views that forward to onViewClicked. Those two views are
 * kept in fields so unbind can detach their listeners. unbind works once: it drops the target,
 * nulls every bound field and removes the listeners, and a second call throws
 * IllegalStateException.
 */
package com.alleno.ntsy_hospital.module.personal.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.alleno.txutils.widget.CleanableEditText;

public class MultiSearchActivity_ViewBinding implements Unbinder {
  private MultiSearchActivity target;

  private View viewTagHistoryClear;

  private View viewLeftBack;

  public MultiSearchActivity_ViewBinding(final MultiSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type; the quoted text names the field in that error.
    target.cetSearch = Utils.findRequiredViewAsType(source, R.id.cet_search, "field 'cetSearch'", CleanableEditText.class);
    target.rcvSearch = Utils.findRequiredViewAsType(source, R.id.rcv_search, "field 'rcvSearch'", RecyclerView.class);
    target.tvTagHistory = Utils.findRequiredViewAsType(source, R.id.tv_tag_history, "field 'tvTagHistory'", TextView.class);
    target.rcvSearchResult = Utils.findRequiredViewAsType(source, R.id.rcv_search_result, "field 'rcvSearchResult'", RecyclerView.class);
    target.tvTagResult = Utils.findRequiredViewAsType(source, R.id.tv_tag_result, "field 'tvTagResult'", TextView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", RelativeLayout.class);
    target.btKey0 = Utils.findRequiredViewAsType(source, R.id.bt_key0, "field 'btKey0'", CheckBox.class);
    target.btKey1 = Utils.findRequiredViewAsType(source, R.id.bt_key1, "field 'btKey1'", CheckBox.class);
    target.btKey2 = Utils.findRequiredViewAsType(source, R.id.bt_key2, "field 'btKey2'", CheckBox.class);
    target.btKey3 = Utils.findRequiredViewAsType(source, R.id.bt_key3, "field 'btKey3'", CheckBox.class);
    target.btKey4 = Utils.findRequiredViewAsType(source, R.id.bt_key4, "field 'btKey4'", CheckBox.class);
    target.btKey5 = Utils.findRequiredViewAsType(source, R.id.bt_key5, "field 'btKey5'", CheckBox.class);
    target.llTools = Utils.findRequiredViewAsType(source, R.id.ll_tools, "field 'llTools'", LinearLayout.class);
    // Both click views call the same onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_tag_history_clear, "method 'onViewClicked'");
    viewTagHistoryClear = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap triggers
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_back, "method 'onViewClicked'");
    viewLeftBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MultiSearchActivity target = this.target;
    // target is nulled on the first call, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetSearch = null;
    target.rcvSearch = null;
    target.tvTagHistory = null;
    target.rcvSearchResult = null;
    target.tvTagResult = null;
    target.llHistory = null;
    target.btKey0 = null;
    target.btKey1 = null;
    target.btKey2 = null;
    target.btKey3 = null;
    target.btKey4 = null;
    target.btKey5 = null;
    target.llTools = null;

    // Removing the listeners drops their reference to the activity after unbinding.
    viewTagHistoryClear.setOnClickListener(null);
    viewTagHistoryClear = null;
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
  }
}
