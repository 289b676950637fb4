/*
 * Shows mixed search results in one row layout, each a MultiSearchResult wrapping a department,
 * doctor, workbench function, group or recent session. convert first applies the result's own
 * index tag as a header and resets the check box. It then fills the row according to the wrapped
 * object's type, with a fixed category label in the secondary line for functions, groups and
 * sessions. Session avatars come from getContactAvatar, which picks a buddy avatar or a team icon
 * through the NIM UI kit. Select mode and online-label visibility are fixed at construction.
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
import com.alleno.ntsy_hospital.module.function.model.FuncItem;
import com.alleno.ntsy_hospital.module.message.model.Group;
import com.alleno.ntsy_hospital.module.personal.model.MultiSearchResult;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.ntsy_hospital.utils.AvatarUtils;
import com.alleno.ntsy_hospital.utils.DisplayNameUtils;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public class MultiSearchAdapter extends BaseQuickAdapter2<MultiSearchResult> implements SectionIndexer {

    private boolean onlineStatusVisible;
    private boolean selectMode;

    private ContactSectionAdapter.OnDeptCheckListener onCheckListener;

    /**
     * Both flags are kept for the life of the adapter. The list goes to the base adapter together
     * with the shared department row layout.
     */
    public MultiSearchAdapter(List<MultiSearchResult> multiSearchResults,boolean selectMode,boolean onlineStatusVisible) {
        super(R.layout.item_contact_multi_dept,multiSearchResults);
        this.selectMode = selectMode;
        this.onlineStatusVisible = onlineStatusVisible;
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiSearchResult t) {
        Object o = t.getObject();

        // Headers come from the result itself rather than from a letter lookup, and an empty or
        // null tag hides the header.
        String indexTag=t.getIndexTag();
        if(!TextUtils.isEmpty(indexTag)){
            holder.setVisible(R.id.tv_index, true);
            holder.setText(R.id.tv_index, indexTag);
        }else{
            holder.setVisible(R.id.tv_index, false);
        }

        View selectView = holder.getView(R.id.rbt_select);
        // The check box is cleared and hidden on every bind because a recycled row may have shown
        // it for a department. Only the department branch turns it back on.
        selectView.setOnClickListener(null);
        selectView.setVisibility(View.GONE);

        if (o instanceof ContactDept) {

            final ContactDept dept = (ContactDept) o;

            holder.setVisible(R.id.tv_dept_name, false);

            holder.setImageResource(R.id.iv_header , R.drawable.ic_contact_dept);
            holder.setText(R.id.tv_contact_dept, dept.getDept_name());

            holder.addOnClickListener(R.id.iv_contact_dept_member);

            // This is the same view as selectView; it is shown again only in select mode.
            final ImageView imageCheck = holder.getView(R.id.rbt_select);

            imageCheck.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            if (selectMode) {
                imageCheck.setSelected(dept.isChecked());
            }

            imageCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the wrapped department in place and reports the new state. It then
                    // rebinds the row so the check box redraws.
                    boolean Checked = dept.isChecked();

                    dept.setChecked(!Checked);

                    if (onCheckListener != null) {
                        onCheckListener.onDeptChecked(dept, !Checked);
                    }

                    notifyItemChanged(holder.getLayoutPosition());
                }
            });

            // Each branch sets tv_dept_name and tv_online_state itself, so values from another row
            // type do not linger after recycling.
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

                // Status 0 is shown as online; every other value is shown as offline.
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
        } else if (o instanceof FuncItem) {
            FuncItem functionResource =(FuncItem) o;
            holder.setVisible(R.id.tv_dept_name, true);
            holder.setText(R.id.tv_contact_dept, functionResource.getName());
            // Function results show a fixed workbench label and load the function's own icon.
            holder.setText(R.id.tv_dept_name, "工作台");
            ImageView imageView = holder.getView(R.id.iv_header);
            ImageLoader.loadImage(imageView.getContext(),imageView,functionResource.getIcon());
            holder.setVisible(R.id.tv_online_state, false);
        } else if(o instanceof Group){
            Group group=(Group) o;
            holder.setVisible(R.id.tv_dept_name, true);
            holder.setText(R.id.tv_contact_dept, group.getName());
            holder.setText(R.id.tv_dept_name, "群组");
            ImageView imageView = holder.getView(R.id.iv_header);
            // Groups always use the bundled group header image.
            ImageLoader.loadImage(imageView.getContext(),imageView,R.mipmap.ic_group_item_header);
            holder.setVisible(R.id.tv_online_state, false);
        }else if(o instanceof RecentContact){
            RecentContact recentContact = (RecentContact) o;
            holder.setVisible(R.id.tv_dept_name, true);
            // Session rows take their title from DisplayNameUtils and their avatar from
            // getContactAvatar.
            holder.setText(R.id.tv_contact_dept, DisplayNameUtils.getSessionTitle(recentContact));
            holder.setText(R.id.tv_dept_name, "会话");
            ImageView imageView = holder.getView(R.id.iv_header);
            ImageLoader.loadImage(imageView.getContext(),imageView,getContactAvatar(recentContact));
            holder.setVisible(R.id.tv_online_state, false);
        }
    }
    /**
     * Returns a buddy avatar for one-to-one sessions. Other sessions get the team's icon string
     * when it is non-empty, or the bundled group image resource otherwise. The result goes
     * straight to ImageLoader.loadImage, and a new HeadImageView is built on each call to look up
     * the buddy avatar.
     */
    protected Object getContactAvatar( RecentContact recent){
        HeadImageView headImageView = new HeadImageView(mContext);
        if (recent.getSessionType() == SessionTypeEnum.P2P) {
            Object avatar = headImageView.getBuddyAvatar(recent.getContactId());
            return avatar;
        } else {
            Object avatar = R.mipmap.ic_group_item_header;
            // A team missing from the provider, or one with an empty icon, falls back to the group
            // image.
            Team team = NimUIKit.getTeamProvider().getTeamById(recent.getContactId());
            if (team != null && !TextUtils.isEmpty(team.getIcon())) {
                return team.getIcon();
            }
            return avatar;
        }
    }
    @Override
    public int getPositionForSection(int section) {
        // Scans the items in order and returns the first that is a ContactDept whose upper-cased
        // first letter equals the section character, or -1.
        for (int i = 0; i < getItemCount(); i++) {
            Object o = getItem(i);

            if (o instanceof ContactDept) {
                ContactDept department = (ContactDept) o;
                String l = department.getLetter();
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
        // Returns the character code of a department item's first letter, or -1 for any other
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
        // Returns an empty section array.
        return new Object[0];
    }
}
