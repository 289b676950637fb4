/*
 * Binds ShareTalkItem search results to rows that show the name with the employee id in brackets,
 * the department and the avatar. Items typed "group" can also show a summary of their members. An
 * optional header labels a row as the start of the group entries or the contact entries.
 */
package com.alleno.ntsy_hospital.module.contacts.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.model.ShareTalkItem;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;

import java.util.List;

public class ShareTalkSearchAdapter extends BaseQuickAdapter2<ShareTalkItem> {

    public ShareTalkSearchAdapter(List<ShareTalkItem> data) {
        super(R.layout.item_contact_dept_search, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShareTalkItem o) {
        final String name = o.getName();
        final String employeeid = o.getEmployee_id();
        // An id of "E12" appends "(E12)" to the name. An empty id leaves the bare name.
        final String employeeIfNecessary = TextUtils.isEmpty(employeeid) ? "" : ("(" + employeeid + ")");
        baseViewHolder.setText(R.id.tv_contact_dept, name + employeeIfNecessary);
        baseViewHolder.setText(R.id.tv_contact_dept_name, o.getDept_name());
        ImageView iv_avatar = baseViewHolder.getView(R.id.iv_header);
        ImageLoader.init();
        ImageLoader.load(baseViewHolder.itemView.getContext(), iv_avatar, o.getAvatar());

        String extra = o.getExtra();
        // The contains line appears only for group items with non-empty extra text. Every other
        // row hides it, so recycled rows do not keep an earlier group's text.
        if ("group".equals(o.getType()) && !TextUtils.isEmpty(extra)) {
            baseViewHolder.setVisible(R.id.tv_desc, true);
            baseViewHolder.setText(R.id.tv_desc, "包含: " + extra);
        } else {
            baseViewHolder.setVisible(R.id.tv_desc, false);
        }

        TextView tv_index = baseViewHolder.getView(R.id.tv_index);
        // The header text depends on the type: "group" and "private" each get a label, and any
        // other type hides the header even when the flag is set.
        if (o.isShowIndex()) {
            tv_index.setVisibility(View.VISIBLE);
            if ("group".equals(o.getType())) {
                tv_index.setText("群组");
            } else if ("private".equals(o.getType())) {
                tv_index.setText("联系人");
            } else {
                tv_index.setVisibility(View.GONE);
            }

        } else {
            tv_index.setVisibility(View.GONE);
        }
    }
}
