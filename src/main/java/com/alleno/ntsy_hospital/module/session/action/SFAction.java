/*
 * Input-panel action whose tap only shows a short toast from the function_building string and
 * opens nothing. It still carries the patient-picking flow. choosePatients opens DeptListActivity
 * in share mode for a result. onActivityResult passes the returned patient to PatientShareDialog.
 */
package com.alleno.ntsy_hospital.module.session.action;

import android.content.Intent;

import cn.rongcloud.contactcard.patient.PatientMessage;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.message.provider.PatientShareDialog;
import com.alleno.ntsy_hospital.module.patient.activity.DeptListActivity;
import com.alleno.txutils.util.ToastUtils;
import com.netease.nim.uikit.business.session.actions.BaseAction;

/*
 *功能：随访
 */
public class SFAction extends BaseAction {

    public SFAction() {
        // Supplies the icon selector and label string for this entry in the input panel.
        super(R.drawable.message_plus_sf_selector, R.string.input_panel_sf);
    }

    @Override
    public void onClick() {
        ToastUtils.showShortResourceGlobal(R.string.function_building);
    }

    /**
     * 选择患者
     */
    private void choosePatients() {
        // Opens the department list with is_share set, for a result requested with
        // makeRequestCode(55).
        Intent intent = new Intent(getActivity(), DeptListActivity.class);
        intent.putExtra("is_share", true);
        getActivity().startActivityForResult(intent, makeRequestCode(55));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 55 is handled; other results are ignored.
        if (requestCode == 55) {
            // The picked patient is read from the "patient" extra of the returned intent.
            PatientMessage patientMessage = data.getParcelableExtra("patient");
            PatientShareDialog.show(getActivity(), patientMessage, getContainer().sessionType, getAccount());
        }
    }
}
