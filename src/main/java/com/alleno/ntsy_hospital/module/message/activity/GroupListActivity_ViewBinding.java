/*
 * Looks up the required XRecyclerView with id xrecyclerview in the given root and assigns it to
 * GroupListActivity.xrv. unbind detaches the target, nulls xrv and throws IllegalStateException on
 * a second call.
 */
package com.alleno.ntsy_hospital.module.message.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class GroupListActivity_ViewBinding implements Unbinder {
  private GroupListActivity target;

  public GroupListActivity_ViewBinding(GroupListActivity target, View source) {
    this.target = target;

    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrv'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv = null;
  }
}
