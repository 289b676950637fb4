/*
 * Binds a mixed list of departments and doctors into one row layout and gives letter-section
 * lookups for an index bar. Department rows get an icon, an optional check box whose clicks toggle
 * the department and notify onCheckListener, and a letter header. That header appears only on the
 * first department with that letter, which is found with getPositionForSection. Doctor rows get
 * the name with the employee id, the department, an avatar and, when onlineStatusVisible is set,
 * an online label.
 */
package com.alleno.ntsy_hospital.module.personal.adapter;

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

public class ContactSectionAdapter extends BaseQuickAdapter2<Object> implements SectionIndexer{

    /**
     * When true, department rows show a check box that reflects and toggles ContactDept.isChecked.
     */
    private boolean selectMode;
    private boolean onlineStatusVisible;

    private OnDeptCheckListener onCheckListener;

    public interface OnDeptCheckListener {
        void onDeptChecked(ContactDept dept, boolean checked);
    }

    protected ContactSectionAdapter() {
        super(null);
    }

    @Override
    protected void convert(final BaseViewHolder holder, Object o) {
        // Rows are recycled between the two item types, so each branch sets the visibility of
        // tv_dept_name and tv_online_state explicitly.
        if (o instanceof ContactDept) {
            final ContactDept dept = (ContactDept) o;

            holder.setVisible(R.id.tv_dept_name, false);

            holder.setImageResource(R.id.iv_header , R.drawable.ic_contact_dept);
            holder.setText(R.id.tv_contact_dept, dept.getDept_name());

            // Registers the member icon as a child view, so its clicks go to the adapter's
            // child-click listener instead of the row click.
            holder.addOnClickListener(R.id.iv_contact_dept_member);

            final ImageView imageCheck = holder.getView(R.id.rbt_select);

            imageCheck.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            if (selectMode) {
                imageCheck.setSelected(dept.isChecked());
            }

            // The listener is set again on every bind, so a recycled view always toggles the
            // department currently bound to it.
            imageCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean Checked = dept.isChecked();

                    dept.setChecked(!Checked);

                    if (onCheckListener != null) {
                        onCheckListener.onDeptChecked(dept, !Checked);
                    }

                    // Rebinding the row makes the check box redraw with the new selected state.
                    notifyItemChanged(holder.getLayoutPosition());
                }
            });

            if (TextUtils.isEmpty(dept.getLetter())) {
                holder.setVisible(R.id.tv_index, false);
            } else {
                // For letters "A", "A", "B" at positions 0, 1 and 2, the lookup returns 0 for the
                // first two and 2 for the third. Only positions 0 and 2 then show a header.
                int section = getPositionForSection(dept.getLetter().charAt(0));
                if (this.data.indexOf(dept) == section) {
                    holder.setVisible(R.id.tv_index, true);
                    holder.setText(R.id.tv_index, String.valueOf(dept.getLetter().charAt(0)));
                } else {
                    holder.setVisible(R.id.tv_index, false);
                }
            }

            holder.setVisible(R.id.tv_online_state, false);

        } else if (o instanceof ContactDoctor) {
            ContactDoctor doctor=(ContactDoctor) o;

            holder.setVisible(R.id.tv_dept_name, true);

            holder.setText(R.id.tv_contact_dept, doctor.getName() + "(" + doctor.getEmployee_id() + ")");
            holder.setText(R.id.tv_dept_name, doctor.getDept_name());
            ImageView imageView = holder.getView(R.id.iv_header);

            // bind avatar

            ImageLoader.loadAvatar(
                    imageView.getContext(),
                    imageView,
                    doctor.getBitmapAvatar(),
                    AvatarUtils.getDefaultAvatar(doctor.getName(), doctor.getGender()));

            // online status label
            if (onlineStatusVisible) {
                holder.setVisible(R.id.tv_online_state, true);

                TextView tv = holder.getView(R.id.tv_online_state);

                // Status 0 gives the online label and its colours; any other value gives the
                // offline style.
                if (doctor.getOnline_status() == 0) {
                    tv.setText("在线");
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv.setBackgroundColor(Color.parseColor("#5d7ff8"));
                } else {
                    tv.setText("离线");
                    tv.setTextColor(Color.parseColor("#B5B5B5"));
                    tv.setBackgroundColor(Color.parseColor("#DADADA"));
                }
            } else {
                holder.setVisible(R.id.tv_online_state, false);
            }
        }
    }


    @Override
    public int getPositionForSection(int section) {
        // Scans linearly on each call and returns the first department whose letter, upper-cased,
        // starts with the section character. Doctors and blank letters are skipped, and -1 means
        // no match.
        for (int i = 0; i < getItemCount(); i++) {
            Object o = getItem(i);

            if (o instanceof ContactDept) {
                ContactDept department = (ContactDept) o;
                String l = department.getLetter();
                if (TextUtils.isEmpty(l)) {
                    continue;
                }
                char firstChar = l.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of a department's first letter, or -1 for any non-department
        // item.
        Object o = getItem(position);
        if (o instanceof ContactDept) {
            ContactDept contact = (ContactDept) o;
            String l = contact.getLetter();
            return l.charAt(0);
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        // Returns an empty section array; lookups use character codes only.
        return new Object[0];
    }
}
