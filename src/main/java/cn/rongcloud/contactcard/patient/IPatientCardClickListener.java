/*
 * Callback for taps on a patient card message, given the view and message.
 */
package cn.rongcloud.contactcard.patient;

import android.view.View;

/**
 * 会话中名片消息回调接口
 */
public interface IPatientCardClickListener {
    public void onPatientCardClick(View view, PatientMessage patientMessage);
}
