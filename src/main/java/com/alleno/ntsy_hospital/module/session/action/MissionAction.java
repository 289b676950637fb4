/*
 * Adds a mission button to the chat input panel whose tap only shows the global function-building
 * toast string.
 */
package com.alleno.ntsy_hospital.module.session.action;

import android.content.Intent;

import cn.rongcloud.contactcard.patient.PatientMessage;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.message.provider.PatientShareDialog;
import com.alleno.ntsy_hospital.module.patient.activity.DeptListActivity;
import com.alleno.txutils.util.ToastUtils;
import com.netease.nim.uikit.business.session.actions.BaseAction;

public class MissionAction extends BaseAction {

    public MissionAction() {
        super(R.drawable.message_plus_xj_selector, R.string.input_panel_mission);
    }

    @Override
    public void onClick() {
        ToastUtils.showShortResourceGlobal(R.string.function_building);
    }

    /**
     * 选择要分享的患者
     */
    private void choosePatients() {
        Intent intent = new Intent(getActivity(), DeptListActivity.class);
        intent.putExtra("is_share", true);
        getActivity().startActivityForResult(intent, makeRequestCode(55));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For a result with request code 55, reads the PatientMessage parcel stored under patient
        // and opens PatientShareDialog for the container's session type and account. The result
        // code is not examined.
        if (requestCode == 55) {
            PatientMessage patientMessage = data.getParcelableExtra("patient");
            PatientShareDialog.show(getActivity(), patientMessage, getContainer().sessionType, getAccount());
        }
    }

}
