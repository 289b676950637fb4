/*
 * Shows a discharged-patient list with a "今天" header (view type 0) and patient rows (view type 1)
 * in one list attached to an XRecyclerView. Rows are tagged with the integers 0 and 1, and each
 * row uses "今天" as its content description. A patient row shows the name, the discharge time of
 * day, the hospital number without its first two characters, and a gender avatar sized as a square
 * to the height of the text block.
 */
package com.alleno.ntsy_hospital.module.patient.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.ntsy_hospital.ui.adapter.MultiItemAdapter;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.alleno.ntsy_hospital.utils.ViewUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class LeavePatientAdapter extends MultiItemAdapter<MultiItemEntity> {

    public LeavePatientAdapter(List<MultiItemEntity> list, XRecyclerView recyclerView) {
        super(list);
        setRecyclerView(recyclerView);
        registerItemType(0, R.layout.item_list_leave_patient_explv0);
        registerItemType(1, R.layout.item_list_leave_patient_explv1);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                // The header ignores its item, and its title is fixed.
                bindTodayHeader(holder, item);
                break;
            case 1:
                bindLeavePatient(holder, item);
                break;
        }
    }

    private void bindTodayHeader(BaseViewHolder holder, MultiItemEntity item) {
        holder.itemView.setTag(0);
        holder.itemView.setContentDescription("今天");
        holder.setText(R.id.tv_patient_title, "今天");
    }

    private void bindLeavePatient(BaseViewHolder holder, MultiItemEntity item) {
        holder.itemView.setTag(1);
        holder.itemView.setContentDescription("今天");
        // A type 1 item that is not a Patient only gets its tag and description, so the row's
        // texts stay as they were.
        if (item instanceof Patient) {
            Patient patient = (Patient) item;
            String outTime = patient.getOut_time();
            final String sn = patient.getIn_hospital_sn();
            if (!TextUtils.isEmpty(outTime) && outTime.lastIndexOf(" ") >= 0) {
                // Keeps the text from the last space up to the last colon, with the space
                // included. For example, "2020-01-02 08:30:00" gives " 08:30". A value without a
                // space is shown whole.
                outTime = outTime.substring(outTime.lastIndexOf(" "), outTime.lastIndexOf(":"));
            }
            // Unlike the other adapters, a null value stays null and a one-character value is
            // shown whole. Only values of two or more characters lose their first two, so "AB123"
            // becomes "123".
            String hospitalSn = sn;
            if (!TextUtils.isEmpty(sn)) {
                if (sn.length() >= 2) {
                    hospitalSn = sn.substring(2);
                } else {
                    hospitalSn = sn;
                }
            }
            holder.setText(R.id.tv_list_leave_patient_name, patient.getName())
                    .setText(R.id.tv_list_leave_patient_out_time, outTime)
                    .setText(R.id.tv_list_leave_patient_in_hospital_sn, hospitalSn);

            ImageView imageView = holder.getView(R.id.iv_avatar);
            // Gender 0 loads the female icon and 1 the male icon, while other values load nothing
            // into the avatar.
            if (patient.getGender() == 0) {
                //女
                ImageLoader.init();
                ImageLoader.loadImage(imageView.getContext(), imageView, R.mipmap.ic_female);
            } else if (patient.getGender() == 1) {
                ImageLoader.init();
                ImageLoader.loadImage(imageView.getContext(), imageView, R.mipmap.ic_male);
            }
            //根据控件高度，设置控件大小
            int h = ViewUtils.measureHeight(holder.getView(R.id.linearLayout));
            ViewUtils.setSquareSize(imageView, h);
        }
    }
}
