/*
 * Shows one check result passed in by the check list, filling six labels from it and adding a
 * title-bar button that opens the check image page for the same check serial number.
 */
package com.alleno.ntsy_hospital.module.examine_check.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.examine_check.model.CheckResult;
import com.alleno.txutils.db.log.XLog;

//检查详情
public class CheckDetailActivity extends BaseTitleActivity {

    CheckResult checkResult;

    @BindView(R.id.tv_check_time)
    TextView tvCheckTime;
    @BindView(R.id.tv_check_doctor)
    TextView tvCheckDoctor;
    @BindView(R.id.tv_check_name)
    TextView tvCheckName;
    @BindView(R.id.tv_check_point)
    TextView tvCheckPoint;
    @BindView(R.id.tv_check_diagnosis)
    TextView tvCheckDiagnosis;
    @BindView(R.id.tv_check_desc)
    TextView tvCheckDesc;
    private String checkSn;

    @Override
    public void initView() {

        // The result arrives as the Serializable extra key1 that CheckListActivity sets from the
        // tapped row; without it the next line throws NullPointerException.
        checkResult = (CheckResult) getIntent().getSerializableExtra("key1");
        // Logs the item name with XLog at error level on each open.
        XLog.error(checkResult.getItem_name());

        tvCheckTime.setText(checkResult.getTime());
        tvCheckDoctor.setText("医生：" + checkResult.getDoctor_name());
        tvCheckName.setText(checkResult.getItem_name());
        tvCheckPoint.setText(checkResult.getCheck_point());
        tvCheckDiagnosis.setText(checkResult.getDiagnosis());
        tvCheckDesc.setText(checkResult.getDesc());
        // Kept in a field so the click listener below can read it after initView returns.
        checkSn = checkResult.getCheck_sn();

        // tvRight is the base title bar's right-hand view, relabelled and shown here; the image
        // page reads key1 as its title and checkserialnum as the check_sn query value.
        tvRight.setText("影像");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CheckDetailActivity.this, CheckImageWebviewActivity.class);
                intent.putExtra("key1", "影像");
                intent.putExtra("checkserialnum", checkSn);
                startAnimActivity(intent);
            }
        });
    }

    @Override
    protected void setTitleName(TextView tvTitleName) {
        tvTitleName.setText(R.string.check_detail_title);
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_check_detail;
    }

    @Override
    public void initData() {

    }
}
