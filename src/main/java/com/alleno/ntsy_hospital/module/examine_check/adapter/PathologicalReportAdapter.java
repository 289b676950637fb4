/*
 * Binds each PathologicalReportBean to a row showing report time, labelled doctor name, report
 * content and a print-status label.
 */
package com.alleno.ntsy_hospital.module.examine_check.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.examine_check.model.PathologicalReportBean;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;

import java.util.List;

public class PathologicalReportAdapter extends BaseQuickAdapter2<PathologicalReportBean> {
    public PathologicalReportAdapter(int layoutResId, List<PathologicalReportBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PathologicalReportBean item) {
        String report_content = item.getReport_content();

        // Null, empty or spaces-only content falls back to the placeholder. For example, "   "
        // becomes "" after the spaces are removed and is replaced. Other whitespace, such as tabs,
        // is not removed.
        if (TextUtils.isEmpty(report_content) || TextUtils.isEmpty(report_content.replace(" ", ""))){
            report_content = "暂无";
        }
        // Print status 1 maps to the printed label and any other value maps to not printed. The
        // content goes into the tv_gather_time view.
        helper.setText(R.id.tv_time, item.getReport_time())
                .setText(R.id.tv_doctor_name, "医生：" + item.getReport_doctor_name())
                .setText(R.id.tv_gather_time, report_content)
                .setText(R.id.tv_print_state, item.getPrint_status() == 1 ? "已打印":"未打印");
    }

}
