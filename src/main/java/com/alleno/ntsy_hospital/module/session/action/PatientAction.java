/*
 * Input-panel action that lets the user pick a patient and share it into the current chat. A tap
 * opens DeptListActivity with the is_share flag for a result. The chosen patient comes back
 * through onActivityResult and goes to PatientShareDialog together with the container's session
 * type and the account.
 */
package com.alleno.ntsy_hospital.module.session.action;

import android.content.Intent;

import cn.rongcloud.contactcard.patient.PatientMessage;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.message.provider.PatientShareDialog;
import com.alleno.ntsy_hospital.module.patient.activity.DeptListActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;

/*
 *功能：患者
 */
public class PatientAction extends BaseAction {

    public PatientAction() {
        // Supplies the icon selector and label string for this entry in the input panel.
        super(R.drawable.message_plus_patient_selector,R.string.input_panel_patient);
    }

    @Override
    public void onClick() {
        choosePatients();
    }

    /**
     * 选择患者
     */
    private void choosePatients() {
        Intent intent = new Intent(getActivity(), DeptListActivity.class);
        intent.putExtra("is_share", true);
        getActivity().startActivityForResult(intent, makeRequestCode(55));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 55 is handled; any other result is ignored.
        if (requestCode == 55) {
            // The picked patient arrives as the parcelable "patient" extra of the returned intent.
            PatientMessage patientMessage = data.getParcelableExtra("patient");
            PatientShareDialog.show(getActivity(),patientMessage,getContainer().sessionType,getAccount());
        }
    }
}
