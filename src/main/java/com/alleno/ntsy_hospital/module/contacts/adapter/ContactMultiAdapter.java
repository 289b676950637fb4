/*
 * Binds a mixed list of ContactDept and ContactDoctor objects with a single row layout, and
 * decides the row's content by instanceof on each item. Department rows get a fixed icon, a member
 * button, an optional toggle and an alphabet header. Doctor rows get a name with the employee id,
 * the department, an avatar, an optional toggle and an optional online badge. Both toggles flip
 * the model's checked flag and report it to one OnItemCheckedListener as an Object. The
 * SectionIndexer methods consider only departments, so the headers follow the department letters
 * and skip any doctors placed between them.
 */
package com.alleno.ntsy_hospital.module.contacts.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDept;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.ntsy_hospital.utils.AvatarUtils;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;

import java.util.List;

public class ContactMultiAdapter extends BaseQuickAdapter2<Object> implements SectionIndexer {

    private OnItemCheckedListener listener;
    private boolean showCheckbox;
    /**
     * Affects doctor rows only. Department rows always hide the online badge.
     */
    private boolean showOnlineState;

    public ContactMultiAdapter(List<Object> data, boolean showCheckbox, boolean showOnlineState) {
        super(R.layout.item_contact_multi_dept, data);
        this.showCheckbox = showCheckbox;
        this.showOnlineState = showOnlineState;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Object item) {
        // Each branch sets tv_dept_name, tv_index and tv_online_state itself, because a recycled
        // row may last have shown the other type.
        if (item instanceof ContactDept) {
            final ContactDept dept = (ContactDept) item;
            holder.setVisible(R.id.tv_dept_name, false);
            // Departments show a fixed drawable in iv_header, while doctors load an avatar into
            // the same view.
            holder.setImageResource(R.id.iv_header, R.drawable.ic_contact_dept);
            holder.setText(R.id.tv_contact_dept, dept.getDept_name());
            holder.addOnClickListener(R.id.iv_contact_dept_member);

            final ImageView select = holder.getView(R.id.rbt_select);
            select.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
            if (showCheckbox) {
                select.setSelected(dept.isChecked());
            }
            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = dept.isChecked();
                    dept.setChecked(!checked);
                    if (listener != null) {
                        // The listener gets the item as Object, so one callback serves both
                        // departments and doctors.
                        listener.onCheckedChanged(dept, !checked);
                    }
                    notifyItemChanged(holder.getLayoutPosition());
                }
            });

            if (TextUtils.isEmpty(dept.getLetter())) {
                holder.setVisible(R.id.tv_index, false);
            } else {
                char ch = dept.getLetter().charAt(0);
                int position = getPositionForSection(ch);

                // The header shows only on the first department with this letter. For example, in
                // [Dept A, Doctor, Dept A2, Dept B], getPositionForSection('A') returns 0, so the
                // row at index 2 hides its header and the row at index 3 shows "B".
                if (data.indexOf(dept) == position) {
                    holder.setVisible(R.id.tv_index, true);
                    holder.setText(R.id.tv_index, String.valueOf(dept.getLetter().charAt(0)));
                } else {
                    holder.setVisible(R.id.tv_index, false);
                }
            }

            //科室没有在线状态
            holder.setVisible(R.id.tv_online_state, false);
        } else if (item instanceof ContactDoctor) {
            // Doctor rows never show an index header.
            holder.setVisible(R.id.tv_index, false);

            final ContactDoctor doctor = (ContactDoctor) item;

            holder.setVisible(R.id.tv_dept_name, true);
            final String employeeid = doctor.getEmployee_id();
            // An id of "E12" turns the line into the name followed by "(E12)". An empty id leaves
            // the bare name.
            final String employeeIfNecessary = TextUtils.isEmpty(employeeid) ? "" : ("(" + employeeid + ")");
            holder.setText(R.id.tv_contact_dept, doctor.getName() + employeeIfNecessary);
            holder.setText(R.id.tv_dept_name, doctor.getDept_name());

            ImageView iv_avatar = holder.getView(R.id.iv_header);
            final ImageView imageView = holder.getView(R.id.rbt_select);
            imageView.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
            if (showCheckbox) {
                imageView.setSelected(doctor.isChecked());
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = doctor.isChecked();
                    doctor.setChecked(!checked);
                    if (listener != null) {
                        listener.onCheckedChanged(doctor, !checked);
                    }
                    notifyItemChanged(holder.getLayoutPosition());
                }
            });

            Object bitmapAvatar = doctor.getBitmapAvatar();
            // A null or empty avatar value falls back to a default avatar built from the doctor's
            // name and gender.
            if (bitmapAvatar == null || TextUtils.isEmpty(String.valueOf(bitmapAvatar))) {
                ImageLoader.loadWithDefault(iv_avatar.getContext(), iv_avatar, bitmapAvatar, AvatarUtils.getDefaultAvatar(doctor.getName(), doctor.getGender()));
            } else {
                ImageLoader.load(iv_avatar.getContext(), iv_avatar, bitmapAvatar);
            }

            if (showOnlineState) {
                holder.setVisible(R.id.tv_online_state, true);
                TextView onlineState = holder.getView(R.id.tv_online_state);
                // Status 0 gets the blue online label. Any other value, including -1, gets the
                // grey offline label.
                if (doctor.getOnline_status() == 0) { // 在线
                    onlineState.setText("在线");
                    onlineState.setTextColor(Color.parseColor("#ffffff"));
                    onlineState.setBackgroundColor(Color.parseColor("#5d7ff8"));
                } else {
                    onlineState.setText("离线");
                    onlineState.setTextColor(Color.parseColor("#B5B5B5"));
                    onlineState.setBackgroundColor(Color.parseColor("#DADADA"));
                }
            } else {
                holder.setVisible(R.id.tv_online_state, false);
            }
        }
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans in list order and returns the first department whose uppercased letter starts with
        // the section character. Doctors and departments without a letter are skipped, and -1
        // means there was no match.
        for (int i = 0; i < getItemCount(); i++) {
            Object object = getItem(i);
            if (object instanceof ContactDept) {
                ContactDept sortModel = (ContactDept) object;
                if (TextUtils.isEmpty(sortModel.getLetter())) {
                    continue;
                }
                char firstChar = sortModel.getLetter().toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Only departments belong to a section. Doctor rows return -1.
        Object item = getItem(position);
        if (item instanceof ContactDept) {
            ContactDept contactDept = (ContactDept) item;
            return contactDept.getLetter().charAt(0);
        }

        return -1;
    }

    public void setListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public Object[] getSections() {
        // An empty array, so no section labels are provided.
        return new Object[0];
    }

    public interface OnItemCheckedListener {
        void onCheckedChanged(Object item, boolean isChecked);
    }

}
