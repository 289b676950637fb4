/*
 * Binds ContactDept items to rows that show the name, a member button, an optional selection
 * toggle and an alphabet index header. Tapping the toggle flips the item's checked flag, reports
 * the new value to the OnDeptCheckedListener if one is set, and rebinds the row. The header letter
 * appears only on the first row of each letter. That row is found through this class's own
 * SectionIndexer methods, which compare a section against the uppercased first character of each
 * item's letter.
 */
package com.alleno.ntsy_hospital.module.contacts.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDept;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;

import java.util.List;

public class ContactDeptAdapter extends BaseQuickAdapter2<ContactDept> implements SectionIndexer {

    private OnDeptCheckedListener listener;
    private boolean showCheckbox;

    public ContactDeptAdapter(List<ContactDept> data, boolean showCheckbox) {
        super(R.layout.item_contact_dept, data);
        this.showCheckbox = showCheckbox;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ContactDept item) {
        holder.setText(R.id.tv_contact_dept, item.getDept_name());
        // Registers the member icon for the adapter's child-click callback instead of handling the
        // click here.
        holder.addOnClickListener(R.id.iv_contact_dept_member);

        final ImageView select = holder.getView(R.id.rbt_select);
        select.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        // When the toggle is hidden, its selected state is not refreshed, but the click handler
        // below is still attached.
        if (showCheckbox) {
            select.setSelected(item.isChecked());
        }
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = item.isChecked();
                item.setChecked(!checked);
                if (listener != null) {
                    listener.onCheckedChanged(item, !checked);
                }
                // Rebinding the row redraws the toggle from the model's checked flag, which was
                // already changed above.
                notifyItemChanged(holder.getLayoutPosition());
            }
        });

        if (TextUtils.isEmpty(item.getLetter())) {
            holder.setVisible(R.id.tv_index, false);
        } else {
            char ch = item.getLetter().charAt(0);
            int position = getPositionForSection(ch);

            // The header shows only if this item is the first with its letter. For example, with
            // letters A, A, B, getPositionForSection('A') returns 0, so row 0 shows "A", row 1
            // hides its header and row 2 shows "B".
            if (data.indexOf(item) == position) {
                holder.setVisible(R.id.tv_index, true);
                holder.setText(R.id.tv_index, String.valueOf(item.getLetter().charAt(0)));
            } else {
                holder.setVisible(R.id.tv_index, false);
            }
        }
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getItemCount(); i++) {
            ContactDept sortModel = getItem(i);
            // Items with a null or empty letter carry no section and are skipped.
            if (TextUtils.isEmpty(sortModel.getLetter())) {
                continue;
            }
            char firstChar = sortModel.getLetter().toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        // -1 means no item's letter starts with this section character.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the letter's first character, in the same form that
        // getPositionForSection compares against.
        return getItem(position).getLetter().charAt(0);
    }

    public void setListener(OnDeptCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public Object[] getSections() {
        // An empty array, so no section labels are provided.
        return new Object[0];
    }

    public interface OnDeptCheckedListener {
        void onCheckedChanged(ContactDept dept, boolean isChecked);
    }

}
