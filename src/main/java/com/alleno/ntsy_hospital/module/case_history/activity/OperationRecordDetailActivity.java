/*
 * Shows one operation record passed as JSON in the "obj" extra and opens its PDF report. initData
 * parses the JSON into an OperationRecordsBean and fills the text views. Tapping the PDF label
 * starts ORDAndPRDPdfActivity with the record's filename as cache name, its record number as
 * request key, and "ord" as source.
 */
package com.alleno.ntsy_hospital.module.case_history.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.case_history.model.OperationRecordsBean;
import com.alleno.ntsy_hospital.utils.StringUtils;
import com.alleno.txutils.util.JsonUtils;

public class OperationRecordDetailActivity extends BaseTitleActivity {
  @BindView(R.id.tv_time)
  TextView mTvTime;
  @BindView(R.id.tv_operation_name)
  TextView mTvOperationName;
  @BindView(R.id.tv_operation_start_time)
  TextView mTvOperationStartTime;
  @BindView(R.id.tv_narcosis_way)
  TextView mTvNarcosisWay;
  @BindView(R.id.tv_operation_process)
  TextView mTvOperationProcess;
  @BindView(R.id.tv_pdf)
  TextView mTvPdf;
  private String reportNo;
  /**
   * Set in initData; fillViews and onClick both read it, so it must be non-null by then.
   */
  private OperationRecordsBean record;

  @Override
  public int getViewByXml() {
    return R.layout.activity_operation_record_detail;
  }

  @Override
  public void initView() {
  }

  private void fillViews() {
    mTvTime.setText(record.getRecord_time());
    mTvOperationName.setText(record.getOperation_name());
    // Only the start time goes through blankToNone; the other fields are shown as they come.
    mTvOperationStartTime.setText(StringUtils.blankToNone(record.getOperation_time()));
    mTvNarcosisWay.setText(record.getAnes_way());
    mTvOperationProcess.setText(record.getOperation_procedure());
  }

  @Override
  public void initData() {
    Intent intent = getIntent();
    reportNo = intent.getStringExtra("report_no");
    String obj = intent.getStringExtra("obj");
    record = JsonUtils.fromJson(obj, OperationRecordsBean.class);
    fillViews();
  }

  @Override
  protected void setTitleName(TextView tv_titleName) {
    tv_titleName.setText("手术记录详情");
  }

  @OnClick(R.id.tv_pdf)
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_pdf:
        openPdf(record.getFilename(), record.getRecord_no(), record.getOperation_name());
        break;
    }
  }

  /**
   * A blank filename becomes the current time in milliseconds. An empty name would resolve to the
   * pdf_cache directory itself and fail that activity's inside-directory check.
   */
  private void openPdf(String key1, String key2, String title) {
    Intent intent = new Intent(this, ORDAndPRDPdfActivity.class);
    intent.putExtra("key1", TextUtils.isEmpty(key1) ? "" + System.currentTimeMillis() : key1).
        putExtra("key2", key2).
        putExtra("from", "ord").
        putExtra("title", title);
    startAnimActivity(intent);
  }
}
