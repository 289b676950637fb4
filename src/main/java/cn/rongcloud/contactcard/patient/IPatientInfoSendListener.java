/*
 * No-argument callback that PatientCardExtensionModule places in the shared PatientCardContext.
 */
package cn.rongcloud.contactcard.patient;

/**
 * 发送成功后回调接口
 */
public interface IPatientInfoSendListener {
    void afterSend();
}
