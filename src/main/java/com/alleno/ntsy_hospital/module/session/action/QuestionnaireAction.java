/*
 * Input-panel action whose tap opens a fixed questionnaire list page in MDTWebActivity. It also
 * keeps the patient-picking flow. choosePatients starts DeptListActivity with is_share set, for a
 * result. onActivityResult then shows PatientShareDialog for the returned patient. onClick itself
 * does not call choosePatients.
 */
package com.alleno.ntsy_hospital.module.session.action;

import android.content.Intent;

import cn.rongcloud.contactcard.patient.PatientMessage;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.mdt.MDTWebActivity;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.message.provider.PatientShareDialog;
import com.alleno.ntsy_hospital.module.patient.activity.DeptListActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;

/*
 *功能：问卷
 */
public class QuestionnaireAction extends BaseAction {

    public QuestionnaireAction() {
        // Supplies the icon selector and label string for this entry in the input panel.
        super(R.drawable.message_plus_wj_selector,R.string.input_panel_questionare);
    }

    @Override
    public void onClick() {
        MDTWebActivity.start(getActivity(),
                new HybridActivityParams()
                .setUrl("https://hospital.example:18081/front/hospital-doctor/#/questionaireList"));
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
            // Reads the picked patient from the "patient" extra and opens the share dialog with
            // this session's type and account.
            PatientMessage patientMessage = data.getParcelableExtra("patient");
            PatientShareDialog.show(getActivity(),patientMessage,getContainer().sessionType,getAccount());
        }
    }
}
