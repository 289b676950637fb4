/*
 * Shows a meeting-information screen whose bottom tab strip offers one of three option sets,
 * picked at random each time initView runs. Tapping the refuse tab opens a popup that asks for a
 * reason, and tapping any other tab shows its name as a toast. The tab strip and bottom bar are
 * fields that ButterKnife fills in onCreate.
 */
package com.alleno.ntsy_hospital.module.notification.activity;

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

public class NotificationDetailActivity extends BaseTitleActivity {
    @BindView(R.id.ll_notification_detail_bottom)
    LinearLayout llNotificationDetailBottom;
    @BindView(R.id.tl_notification_detail)
    TabLayout tlNotificationDetail;

    @Override
    protected void setTitleName(TextView titleName) {
        titleName.setText("会议信息");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the two @BindView fields; the generated binding throws if either view id is
        // missing from the layout.
        ButterKnife.bind(this);
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_notification_detail;
    }

    @Override
    public void initView() {
        // Math.random()*10 truncates to 0–9, and %3 maps that to 0, 1 or 2; for example 7 gives 1,
        // which shows the two-tab set. Values 0, 3, 6 and 9 all give 0, so the authorised label is
        // chosen four times in ten.
        int random = (int) (Math.random() * 10) % 3;
        if (random == 0) {
            // Html.fromHtml lets the status text carry its own grey color inside the tab label.
            tlNotificationDetail.addTab(Html.fromHtml("陈立平医生<font color='#555555'>已授权</font>"));
        } else if (random == 1) {
            tlNotificationDetail.addTabs(new String[]{"批准", "拒绝"});
        } else if (random == 2) {
            tlNotificationDetail.addTabs(new String[]{"批准", "拒绝", "搁置"});
        }

        tlNotificationDetail.setItemClickListener(new TabLayout.ItemClickListener() {
            @Override
            public void onItemClick(String name, View v, int index) {
                ToastUtils.showShortMessage(name);
            }
        });

        // The choice is made by tab name, not index, so the refuse popup opens whenever a tab is
        // labelled 拒绝, in either the two-tab or the three-tab set.
        tlNotificationDetail.setItemClickListener(new TabLayout.ItemClickListener() {
            @Override
            public void onItemClick(String name, View v, int index) {
                switch (name) {
                    case "拒绝":
                        showRejectPopup();
                        break;
                    default:
                        ToastUtils.showShortMessage(name);
                        break;
                }
            }
        });

        new ViewBackgroundHelper().apply(this, llNotificationDetailBottom, 5, 16, Color.parseColor("#c6c6c6"));
    }

    private void showRejectPopup() {
        // A new popup is built on each tap, so no state carries over from an earlier refusal.
        RefuseReasonPopup refuseReasonPopup = new RefuseReasonPopup(this);
        refuseReasonPopup.setConfirmClick(new RefuseReasonPopup.RefuseConfirmListener() {
            @Override
            public void onClick(EditText et, String reason) {
                // The typed reason reaches this callback, but here it only triggers a fixed 拒绝
                // toast.
                ToastUtils.showShortMessage("拒绝");
            }
        });
        refuseReasonPopup.show();
    }

    @Override
    public void initData() {

    }

}
