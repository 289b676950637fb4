/*
 * Input-panel action that opens a fixed patient-guide web page in MDTWebActivity on each tap. It
 * starts nothing for a result, so its onActivityResult has nothing to handle.
 */
package com.alleno.ntsy_hospital.module.session.action;

import android.content.Intent;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.mdt.MDTWebActivity;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.netease.nim.uikit.business.session.actions.BaseAction;

/*
 *功能：患者指引
 */
public class PatientGuideAction extends BaseAction {

    public PatientGuideAction() {
        super(R.drawable.message_plus_cfzy_selector,R.string.input_panel_patient_guide);
    }

    @Override
    public void onClick() {
        // The page address is fixed, and no session or patient data is passed to the page.
        MDTWebActivity.start(getActivity(),
                new HybridActivityParams()
                .setUrl("https://hospital.example:18081/front/hospital-doctor/#/registerGuide"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
