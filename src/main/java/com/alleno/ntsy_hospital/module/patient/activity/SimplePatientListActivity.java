/*
 * Shows a list of patients received as an ArrayList extra under "patient". Each row shows the
 * name, the in-hospital number and an avatar whose URL is built from the name and gender. Tapping
 * a row opens MDTWebActivity at the patient's own URL, or at a home URL built from the hospital
 * number when the patient has none. The list is read from the intent in setTitleName, and initView
 * sets up the RecyclerView only if patients is already non-null at that point.
 */
package com.alleno.ntsy_hospital.module.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.rongcloud.contactcard.patient.PatientMsgItem;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.mdt.MDTWebActivity;
import com.alleno.ntsy_hospital.module.mdt.PatientUrlBuilder;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.ui.OnNoDoubleClickListener;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.ntsy_hospital.utils.AvatarUtils;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class SimplePatientListActivity extends BaseTitleActivity {

    @BindView(R.id.xrv)
    XRecyclerView xrv;
    BaseQuickAdapter2<PatientMsgItem> adapter;
    ArrayList<PatientMsgItem> patients;

    @Override
    public void initView() {

        // With no list, no adapter or click listener is set up, so adapter stays null and the
        // screen stays empty.
        if(patients == null) {
            return;
        }

        xrv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the same patients list, so a tapped position indexes directly into
        // patients in the click handler.
        xrv.setAdapter(adapter = new BaseQuickAdapter2<PatientMsgItem>(R.layout.item_simple_patient, patients) {
            @Override
            protected void convert(BaseViewHolder helper, PatientMsgItem item) {
                helper.setText(R.id.tv_title, item.getName())
                        .setText(R.id.tv_in_hos_no, "住院号: " + item.getHosNo());

                // ImageLoader.init runs on every row bind, before each avatar load.
                ImageLoader.init();
                ImageLoader.loadAvatar(SimplePatientListActivity.this, helper.getView(R.id.iv_avatar),
                        AvatarUtils.createAvatarUrl(item.getName(), item.getGender()));
            }
        });

        xrv.setItemAnimator(null);
        adapter.setItemClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(BaseQuickAdapter2 adapter, View view, int position) {
                String patientUrl = patients.get(position).getPatientUrl();

                PatientMsgItem item = patients.get(position);

                // A null or empty stored URL falls back to one built from the hospital number.
                if(TextUtils.isEmpty(patientUrl)) {
                    patientUrl = PatientUrlBuilder.getPatientHomeUrl(item.getHosNo());
                }

                MDTWebActivity.start(SimplePatientListActivity.this, new HybridActivityParams().setUrl(patientUrl));

            }
        });

    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_simple_patient;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void setTitleName(TextView tv) {
        tv.setText("患者分享列表");

        // The extra must be an ArrayList of PatientMsgItem; the cast is unchecked, so another list
        // element type fails only when an element is read.
        patients = (ArrayList<PatientMsgItem>) getIntent().getSerializableExtra("patient");
    }

    /**
     * The list goes in as a Serializable extra, so each PatientMsgItem must serialize for the
     * intent to be delivered.
     */
    public static void start(Context context, ArrayList<PatientMsgItem> patients) {
        Intent intent = new Intent(context, SimplePatientListActivity.class);
        intent.putExtra("patient", patients);
        context.startActivity(intent);
    }
}
