/*
 * ButterKnife binding for SimpleSearchView. The constructor looks up the four child views by id in
 * source and assigns them to the target's fields; unbind clears them.
 */
package com.alleno.ntsy_hospital.widget;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class SimpleSearchView_ViewBinding implements Unbinder {
  private SimpleSearchView target;

  public SimpleSearchView_ViewBinding(SimpleSearchView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent, and the string names the field in that error.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.vSearchTip = Utils.findRequiredView(source, R.id.ll_search_tip, "field 'vSearchTip'");
    target.ivSearchHeader = Utils.findRequiredView(source, R.id.iv_search_header, "field 'ivSearchHeader'");
    target.ivClear = Utils.findRequiredView(source, R.id.iv_clear_text, "field 'ivClear'");
  }

  @Override
  public void unbind() {
    SimpleSearchView target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.vSearchTip = null;
    target.ivSearchHeader = null;
    target.ivClear = null;
  }
}
