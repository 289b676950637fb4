/*
 * Binds ContactDoctor items to rows that show the name, the employee id in brackets, the
 * department, an optional selection toggle and an avatar. Tapping the toggle flips the doctor's
 * checked flag, reports the new value to the OnDoctorCheckedListener if one is set, and rebinds
 * the row so the toggle redraws from the model. A doctor with no usable avatar value gets a
 * default avatar, which AvatarUtils picks from the name and gender.
 */
package com.alleno.ntsy_hospital.module.contacts.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.ntsy_hospital.utils.AvatarUtils;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;

import java.util.List;

public class ContactDoctorAdapter extends BaseQuickAdapter2<ContactDoctor> {

    private OnDoctorCheckedListener listener;
    private boolean showCheckbox;

    public ContactDoctorAdapter(List<ContactDoctor> data, boolean showCheckbox) {
        super(R.layout.item_contact_doctor, data);
        this.showCheckbox = showCheckbox;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ContactDoctor item) {
        holder.setText(R.id.tv_contact_doctor, item.getName());
        final String employeeid = item.getEmployee_id();
        // The text is cleared for an empty id so that a recycled row does not keep the previous
        // doctor's id. An id of "E12" is shown as "(E12)".
        if (TextUtils.isEmpty(item.getEmployee_id())) {
            holder.setText(R.id.tv_employee_id, "");
        } else {
            holder.setText(R.id.tv_employee_id, "(" + employeeid + ")");
        }
        holder.setText(R.id.tv_dept_name, item.getDept_name());

        final ImageView imageView = holder.getView(R.id.rbt_select);
        imageView.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        // Without the toggle, its selected state is not refreshed, but the click handler is still
        // attached.
        if (showCheckbox) {
            imageView.setSelected(item.isChecked());
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = item.isChecked();
                item.setChecked(!checked);
                if (listener != null) {
                    listener.onCheckedChanged(item, !checked);
                }
                notifyItemChanged(holder.getLayoutPosition());
            }
        });
        // Registers the info icon for the adapter's child-click callback.
        holder.addOnClickListener(R.id.iv_contact_info);

        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        Object bitmapAvatar = item.getBitmapAvatar();
        // A null or empty avatar value falls back to a default avatar built from the doctor's name
        // and gender.
        if (bitmapAvatar == null || TextUtils.isEmpty(String.valueOf(bitmapAvatar))) {
            ImageLoader.loadWithDefault(iv_avatar.getContext(), iv_avatar, bitmapAvatar, AvatarUtils.getDefaultAvatar(item.getName(), item.getGender()));
        } else {
            ImageLoader.load(iv_avatar.getContext(), iv_avatar, bitmapAvatar);
        }

    }

    public void setListener(OnDoctorCheckedListener listener) {
        this.listener = listener;
    }

    public OnDoctorCheckedListener getListener() {
        return listener;
    }

    public interface OnDoctorCheckedListener {
        void onCheckedChanged(ContactDoctor doctor, boolean isChecked);
    }
}
