/*
 * ButterKnife binding for BaseIconTabFragFragment. It finds the view pager and tab strip in the
 * given view and assigns them to the fragment. unbind nulls both fields and may be called only
 * once.
 */
package com.alleno.ntsy_hospital.common.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.widget.pagerslidingtabstrip.APSTSViewPager;
import com.alleno.ntsy_hospital.widget.pagerslidingtabstrip.AdvancedPagerSlidingTabStrip;

public class BaseIconTabFragFragment_ViewBinding implements Unbinder {
  private BaseIconTabFragFragment target;

  public BaseIconTabFragFragment_ViewBinding(BaseIconTabFragFragment target, View source) {
    this.target = target;

    // Throws if R.id.vp_main is missing or is not an APSTSViewPager. The tab strip lookup on the
    // next line works the same way.
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", APSTSViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", AdvancedPagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    BaseIconTabFragFragment target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMain = null;
    target.tabs = null;
  }
}
