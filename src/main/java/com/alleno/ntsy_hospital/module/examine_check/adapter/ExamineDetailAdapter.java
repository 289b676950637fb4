/*
 * Renders each examination subitem as a row showing its name, unit, value, reference range and
 * text flag, with the value and flag tinted by the result flag. Empty strings from
 * StringUtils.defaultIfEmpty replace missing text. The name and range views are measured against a
 * quarter of the screen width. The name always gets at least two lines, the range is clipped to
 * the name's height, and the row's tag records whether that clipping happened.
 */
package com.alleno.ntsy_hospital.module.examine_check.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.examine_check.model.Examine;
import com.alleno.ntsy_hospital.utils.DensityUtils;
import com.alleno.ntsy_hospital.utils.ViewUtils;
import com.alleno.ntsy_hospital.utils.WindowUtils;
import com.alleno.ntsy_hospital.utils.StringUtils;

public class ExamineDetailAdapter extends
        BaseQuickAdapter<Examine.SubitemsBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, Examine.SubitemsBean item) {
        bindSubitem(helper, item);
    }

    /**
     * Called from convert, so a subclass can override it to change the binding while convert stays
     * the entry point.
     */
    protected void bindSubitem(BaseViewHolder helper, Examine.SubitemsBean item) {
        TextView tvName = helper.getView(R.id.tv_subitem_name);
        TextView tvRange = helper.getView(R.id.tv_range_info);

        String subitemName = item.getSubitem_name();
        tvName.setText(StringUtils.defaultIfEmpty(subitemName, ""));
        helper.setText(R.id.tv_unit, StringUtils.defaultIfEmpty(item.getUnit(), ""));
        helper.setText(R.id.tv_report_value, StringUtils.defaultIfEmpty(item.getValue(), ""));
        tvRange.setText(StringUtils.defaultIfEmpty(item.getRange_info(), ""));
        helper.setText(R.id.tv_result_flag, item.getReport_flag());//对结果的高低的提示

        String result = item.getResult_flag();
        // Grey is the default and stays for "Normal" and for any other or null flag. "Down" gives
        // green and "Up" gives red. The same colour goes to both the value and the flag text, so
        // they always match.
        int color = Color.parseColor("#555555");
        if ("Down".equals(result)) {
            color = Color.parseColor("#36a373");
        } else if ("Up".equals(result)) {
            color = Color.parseColor("#ff0000");
        } else if ("Normal".equals(result)) {
            color = Color.parseColor("#555555");
        }

        helper.setTextColor(R.id.tv_report_value, color);
        helper.setTextColor(R.id.tv_result_flag, color);

        // Name and range each take a quarter of the screen width
        int adjustNameWidth = WindowUtils.getScreenWidth(tvRange.getContext()) / 4 - DensityUtils.dp2px(helper.itemView.getContext(), 8.0F);
        int adjustRangeWidth = WindowUtils.getScreenWidth(tvRange.getContext()) / 4;
        int nameLines = ViewUtils.calculateLineCount(tvName, adjustNameWidth);
        int rangeLines = ViewUtils.calculateLineCount(tvRange, adjustRangeWidth);
        int setMaxLines = nameLines;
        // For example, a name that fits on one line still gets 2 lines, while a name needing 3
        // lines gets 3. That count becomes the cap for the range below.
        if (setMaxLines < 2) {
            setMaxLines = 2;
        }
        tvName.setLines(setMaxLines);

        // Keep the range no taller than the name and mark the item
        if (rangeLines > setMaxLines) {
            tvRange.setLines(setMaxLines);
            // The tag is set only on this branch and cleared otherwise, so a recycled row does not
            // keep it from an earlier item.
            helper.itemView.setTag(linesTagEnabled);
        } else {
            // Undoes limits that setLines may have applied when this view was bound to an earlier
            // item.
            tvRange.setMinLines(0);
            tvRange.setMaxLines(Integer.MAX_VALUE);
            helper.itemView.setTag(null);
        }

    }

    /**
     * Its current value is stored as the row tag when a range is clipped. Being public and static,
     * changing it affects every instance.
     */
    public static boolean linesTagEnabled = true;

    /**
     * Passes 0 as the layout resource id to BaseQuickAdapter. The constructor is protected, so
     * instances come from subclasses or from this package.
     */
    protected ExamineDetailAdapter() {
        super(0);
    }
}
