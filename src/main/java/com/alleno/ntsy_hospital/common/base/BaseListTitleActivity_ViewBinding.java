/*
 * ButterKnife binding for BaseListTitleActivity. It finds the RecyclerView with id rv and assigns
 * it to the activity. unbind clears that field, and may be called only once.
 */
package com.alleno.ntsy_hospital.common.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;

public class BaseListTitleActivity_ViewBinding implements Unbinder {
  private BaseListTitleActivity target;

  public BaseListTitleActivity_ViewBinding(BaseListTitleActivity target, View source) {
    this.target = target;

    // Throws if R.id.rv is missing or is not a RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseListTitleActivity target = this.target;
    // The target was cleared by the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
