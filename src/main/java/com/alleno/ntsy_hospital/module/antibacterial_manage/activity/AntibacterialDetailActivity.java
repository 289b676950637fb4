/*
 * Shows an antibacterial drug application with an action tab bar at the bottom and a history link
 * in the title bar. initView fills the tabs and wires tab clicks: the reject tab opens a reason
 * popup, and any other tab shows its own label as a toast. It also styles the bottom bar.
 * setTitleName adds a right-side link that opens AntibacterialHistoryActivity. Views are bound in
 * onCreate and then read by these callbacks.
 */
package com.alleno.ntsy_hospital.module.antibacterial_manage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.utils.ToastUtils;
import com.alleno.ntsy_hospital.utils.ViewBackgroundHelper;
import com.alleno.ntsy_hospital.widget.TabLayout;
import com.alleno.ntsy_hospital.widget.popupwindows.RefuseReasonPopup;

/**
 * 描述：抗菌药物申请单 <br/>
 */

public class AntibacterialDetailActivity extends BaseTitleActivity {

    @BindView(R.id.tl_antibiotic_detail)
    TabLayout tlAntibioticDetail;
    @BindView(R.id.ll_antibiotic_detail_bottom)
    LinearLayout llAntibioticDetailBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding needs the activity's content view in place, so it follows super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // Math.random() times ten truncates to a value from 0 to 9, and modulo 3 maps that to 0, 1
        // or 2. For example, 7 gives 1, which selects the two-tab variant.
        int type = (int) (Math.random() * 10) % 3;
        if (type == 0) {
            tlAntibioticDetail.addTab(Html.fromHtml("王明医生<font color='#555555'>已授权</font>"));
        } else if (type == 1) {
            tlAntibioticDetail.addTabs(new String[]{"批准", "拒绝"});
        } else if (type == 2) {
            tlAntibioticDetail.addTabs(new String[]{"批准", "拒绝", "搁置"});
        }
        tlAntibioticDetail.setItemClickListener(new TabLayout.ItemClickListener() {
            @Override
            public void onItemClick(String item, View view, int position) {
                // Items are matched by their visible text, so any change to a tab label must be
                // repeated in these case strings.
                switch (item) {
                    case "拒绝":
                        showRejectPopup();
                        break;
                    default:
                        ToastUtils.showShortMessage(item);
                        break;
                }
            }
        });
        new ViewBackgroundHelper().applyBackground(this, llAntibioticDetailBottom,5,16, Color.parseColor("#c6c6c6"));
    }

    //拒绝
    private void showRejectPopup() {
        RefuseReasonPopup refuseReasonPopup = new RefuseReasonPopup(this);
        // The confirm callback receives the popup's input field and the entered reason text.
        refuseReasonPopup.setConfirmClick(new RefuseReasonPopup.RefuseConfirmListener() {
            @Override
            public void onClick(EditText etView, String reason) {
                ToastUtils.showShortMessage("拒绝");
            }
        });
        refuseReasonPopup.show();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_antibacterial_detail;
    }

    @Override
    protected void setTitleName(TextView v) {
        v.setText("授权审批");
        tvRight.setText("历史");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnimActivity(new Intent(AntibacterialDetailActivity.this,AntibacterialHistoryActivity.class));
            }
        });

    }
}
