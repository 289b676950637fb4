/*
 * ButterKnife binding for BaseIconTabActivity. It looks up the view pager and tab strip in the
 * given source view and stores them on the activity. unbind clears both fields, and may be called
 * only once.
 */
package com.alleno.ntsy_hospital.common.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.widget.pagerslidingtabstrip.APSTSViewPager;
import com.alleno.ntsy_hospital.widget.pagerslidingtabstrip.AdvancedPagerSlidingTabStrip;

public class BaseIconTabActivity_ViewBinding implements Unbinder {
  private BaseIconTabActivity target;

  public BaseIconTabActivity_ViewBinding(BaseIconTabActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error.
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", APSTSViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", AdvancedPagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    BaseIconTabActivity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views after unbinding.
    target.vpMain = null;
    target.tabs = null;
  }
}
