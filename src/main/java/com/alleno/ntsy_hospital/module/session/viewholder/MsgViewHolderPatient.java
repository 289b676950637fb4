/*
 * Renders a patient card message in the chat list and routes taps on it. bindContentView parses
 * the attachment's extra JSON into the patients field. It then shows the first patient's name,
 * diagnosis and a generated text avatar, or switches to a count label when there are several
 * patients. onItemClick reads that same cached list, so it relies on bindContentView having run
 * for the current message. A single patient opens a web page, and any other list opens a list
 * screen.
 */
package com.alleno.ntsy_hospital.module.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contactcard.patient.PatientMsgItem;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.mdt.MDTWebActivity;
import com.alleno.ntsy_hospital.module.mdt.PatientUrlBuilder;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.patient.activity.SimplePatientListActivity;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.alleno.ntsy_hospital.utils.AvatarUtils2;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.business.session.extension.PatientAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.ArrayList;

/**
 * 患者信息卡片
 */
public class MsgViewHolderPatient extends MsgViewHolderBase {

    private TextView tvName,tvDiagnose;
    private ImageView ivImg;

    private PatientAttachment patientAttachment;

    /**
     * Holds the list parsed by bindContentView for onItemClick. It is not cleared when the
     * attachment is null, so it keeps the last parsed list.
     */
    private ArrayList<PatientMsgItem> patients;

    public MsgViewHolderPatient(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);

    }

    @Override
    protected void inflateContentView() {
       tvName = (TextView) view.findViewById(R.id.rc_name);
       tvDiagnose = (TextView) view.findViewById(R.id.rc_diagnose);
       ivImg = (ImageView) view.findViewById(R.id.rc_img);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }
        // The cast assumes this holder is only bound to messages with a PatientAttachment; any
        // other attachment type throws ClassCastException.
        patientAttachment = (PatientAttachment) message.getAttachment();
        patients = JsonUtils.fromJsonType(patientAttachment.getExtra(), new TypeToken<ArrayList<PatientMsgItem>>() {
        });
        // A null or empty parse result leaves every view showing what it showed before.
        if(patients != null && patients.size() != 0 ) {
            PatientMsgItem patientItem = patients.get(0);
            tvName.setText(patientItem.getName());//患者姓名
            tvDiagnose.setText(patientItem.getDiagnosis());//疾病诊断
            // The avatar is an image generated from the name and gender, then loaded like any
            // other avatar source.
            String headImage = AvatarUtils2.generateTextAvatar(patientItem.getName(), patientItem.getGender());//患者图片生成
            ImageLoader.getInstance().loadAvatar(context, ivImg, headImage);

            if (patients != null) {
                // One patient shows the diagnosis line again, since an earlier bind with several
                // patients may have hidden it. With three patients the name line becomes "3个患者"
                // and the diagnosis is hidden.
                if (patients.size() == 1) {
                    PatientMsgItem patientMsgItem = patients.get(0);
                    if (patientMsgItem != null) {
                        tvDiagnose.setVisibility(View.VISIBLE);
                        tvDiagnose.setText(patientMsgItem.getDiagnosis());//疾病诊断
                    }
                }else {
                    tvName.setText(patients.size()+"个患者");
                    tvDiagnose.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        Logger.debug(message.toString());
        ArrayList<PatientMsgItem> patients = this.patients;
        if (patients != null) {
            Logger.debug(patients.toString());
            if (patients != null && patients.size() == 1) {
                //仅为1个患者
                if (TextUtils.isEmpty(patients.get(0).getHosNo()) && TextUtils.isEmpty(patients.get(0).getPatientUrl())) {
                    ToastUtils.showShortGlobal("数据已经丢失");
                    return;
                }

                // A stored patient URL takes priority; only when it is empty is a home URL built
                // from the hospital number.
                String finalUrl = patients.get(0).getPatientUrl();
                if (TextUtils.isEmpty(finalUrl)) {
                    finalUrl = PatientUrlBuilder.getPatientHomeUrl(patients.get(0).getHosNo());
                }

                MDTWebActivity.start(view.getContext(), new HybridActivityParams().setUrl(finalUrl));
            } else {
                // Any size other than 1 lands here, including an empty list, and the whole list is
                // handed to the list screen.
                SimplePatientListActivity.start(view.getContext(), patients);
            }
        } else {
            // A null list means binding never parsed anything usable.
            ToastUtils.showShortGlobal("数据丢失");
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_contact_card;
    }
}
