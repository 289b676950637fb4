/*
 * Shows the order-execution screen for one patient. The patient is read from the intent under
 * key1, and a dot menu is bound to the title's right icon. Two tabs each host a LongAdviceFragment
 * for the same in-hospital serial number, one with tab type long and one with temp. Choosing the
 * menu action posts the menu's in-hospital serial number on RxBus for any subscriber.
 */
package com.alleno.ntsy_hospital.module.doctor_advice.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.doctor_advice.fragment.LongAdviceFragment;
import com.alleno.ntsy_hospital.module.patient.menu.PatientDotMenu;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * Describe: 医嘱执行页
 */
public class DoctorAdviceActivity extends BaseTitleActivity {

    @BindView(R.id.stl_patient)
    SlidingTabLayout stlPatient;
    @BindView(R.id.vp_patient)
    ViewPager vpPatient;

    @Override
    public void initView() {
        Patient patient = (Patient) getIntent().getSerializableExtra("key1");//患者
        PatientDotMenu dotMenu = new PatientDotMenu();
        // The callback reads dotMenu at click time, so it posts whatever serial number the menu
        // holds then.
        dotMenu.bind(this, patient, ivRight, new PatientDotMenu.ActionCallback() {
            @Override
            public void onClick() {
                RxBus.getInstance().post(dotMenu.getInHospitalSn());
            }
        });

        stlPatient.setIndicatorWidth(120);
        // Titles and fragments are matched by index, so the title order must follow the order in
        // which fragments are added.
        String[] titles = {"长期医嘱", "临时医嘱"};
        ArrayList<Fragment> fragmentList = new ArrayList<>();

        fragmentList.add(LongAdviceFragment.newInstance(patient.getIn_hospital_sn(), "long"));
        fragmentList.add(LongAdviceFragment.newInstance(patient.getIn_hospital_sn(), "temp"));
        stlPatient.setViewPager(vpPatient, titles, this, fragmentList);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void setTitleName(TextView tv_title) {
        tv_title.setText("医嘱执行");
    }

    @Override
    public int getViewByXml() {
        return R.layout.fragment_patient;
    }
}
