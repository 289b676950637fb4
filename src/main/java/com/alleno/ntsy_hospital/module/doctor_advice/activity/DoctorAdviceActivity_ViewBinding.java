/*
 * Looks up the activity's tab strip and pager by view id when constructed and clears them on
 * unbind. Binding throws if either view is missing from the layout.
 */
package com.alleno.ntsy_hospital.module.doctor_advice.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleno.ntsy_hospital.R;
import com.flyco.tablayout.SlidingTabLayout;

public class DoctorAdviceActivity_ViewBinding implements Unbinder {
    private DoctorAdviceActivity target;

    public DoctorAdviceActivity_ViewBinding(DoctorAdviceActivity target, View source) {
        this.target = target;

        target.stlPatient = Utils.findRequiredViewAsType(source, R.id.stl_patient, "field 'stlPatient'", SlidingTabLayout.class);
        target.vpPatient = Utils.findRequiredViewAsType(source, R.id.vp_patient, "field 'vpPatient'", ViewPager.class);
    }

    @Override
    public void unbind() {
        DoctorAdviceActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stlPatient = null;
        target.vpPatient = null;
    }
}
