/*
 * Binds department rows for a multi-type list and lets a sidebar jump to the first department
 * under a letter. Each row shows the department name and a fixed department icon. Only the first
 * row of its letter group also shows that letter as a header, and lookups against the list given
 * to the constructor decide which row is first. Tapping a row loads the department's doctors from
 * the local database when none are attached, then opens the doctor list screen for that
 * department.
 */
package com.alleno.ntsy_hospital.module.contacts.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.greendao.ContactDoctorDao;
import com.alleno.ntsy_hospital.module.contacts.activity.ContactDoctorListActivity;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDept;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.utils.ContactManager;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * <p>描述：科室适配器
 * */
public class DeptAdapter extends ItemViewBinder implements SectionIndexer {
    private List<ContactDept> depts;
    /**
     * Taken from the ContactManager singleton when the adapter is built, so its database session
     * must already exist at that point.
     */
    private ContactDoctorDao doctorDao=ContactManager.getInstance().getDaoSession().getContactDoctorDao();

    public DeptAdapter(List<ContactDept> depts){
        this();
        this.depts=depts;
    }

    public DeptAdapter(){
    }

    protected DeptViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without a parent, so the row layout's own root layout parameters are not
        // applied.
        View view = inflater.inflate(R.layout.item_contact_dept, null);
        return new DeptViewHolder(view);
    }

    protected void bindDeptItem(DeptViewHolder holder, final ContactDept contactDept) {
        holder.nameView.setText(contactDept.getDept_name());
        ImageLoader.init();
        ImageLoader.loadImage(holder.itemView.getContext(), holder.avatarView, R.drawable.ic_contact_dept);
        // The header shows only when this item is the first list entry with the same starting
        // letter. For letters A, A, B the rows at indexes 0 and 2 show A and B, while index 1
        // hides its header. indexOf relies on equals, so among equal entries only the first can
        // match.
        int position=getPositionForSection(contactDept.getLetter().charAt(0));
        if (depts.indexOf(contactDept) == position) {
            holder.indexView.setVisibility(View.VISIBLE);
            holder.indexView.setText(String.valueOf(contactDept.getLetter().charAt(0)));
        } else {
            holder.indexView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<ContactDoctor> doctorList=contactDept.getUsers();
                if(doctorList==null||doctorList.size()==0){
                    // Falls back to a query for doctors whose department code equals this
                    // department's code.
                    doctorList=doctorDao.queryBuilder().where(ContactDoctorDao.Properties.Dept_code.eq(contactDept.getDept_code())).list();
                    contactDept.setUsers(doctorList);
                }
                contactDept.setUsers(null);
                //跳转到联系人列表
                ContactDoctorListActivity.start(holder.itemView.getContext(), contactDept, true, "");
            }
        });
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }


    @Override
    public int getPositionForSection(int section) {
        // Returns -1 when there is no list, or when no department's upper-cased first letter
        // equals the section char, for example section 'Z' when only A and B entries exist.
        if(depts==null){
            return -1;
        }
        for (int i = 0; i < depts.size(); i++) {
            if (depts.get(i).getLetter().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        if(depts==null){
            return 0;
        }
        // The section is the character code of the first letter, so letter 'B' gives 66. With no
        // list the result is 0.
        return depts.get(position).getLetter().charAt(0);
    }


    public class DeptViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, indexView;
        ImageView avatarView;

        public DeptViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_contact_dept);
            indexView = itemView.findViewById(R.id.tv_index);
            avatarView = itemView.findViewById(R.id.iv_header);
        }
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindDeptItem((DeptViewHolder) holder, (ContactDept) item);
    }
}
