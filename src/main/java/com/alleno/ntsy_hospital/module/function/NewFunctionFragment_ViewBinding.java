/*
 * Looks up the fragment's three views by id in the inflated layout and assigns them to its fields;
 * findRequiredViewAsType fails at once when an id is missing or the view has another type. unbind
 * nulls those fields and the stored target.
 */
package com.alleno.ntsy_hospital.module.function;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class NewFunctionFragment_ViewBinding implements Unbinder {
  private NewFunctionFragment target;

  public NewFunctionFragment_ViewBinding(NewFunctionFragment target, View source) {
    this.target = target;

    target.recentView = Utils.findRequiredViewAsType(source, R.id.recent_view, "field 'recentView'", RecyclerView.class);
    target.allView = Utils.findRequiredViewAsType(source, R.id.all_view, "field 'allView'", XRecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    NewFunctionFragment target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recentView = null;
    target.allView = null;
    target.tvError = null;
  }
}
