/*
 * Lists the doctors of one department. Depending on how it was launched, a tap either opens a
 * doctor's details or lets the user check doctors, and the checked doctors are sent back to the
 * caller under the extra "selected". setTitleName reads the department and initView reads the mode
 * and limits; initData depends on both, fills the shared doctors list from the department or from
 * the local database, and marks the preselected doctors. Row taps and the adapter's check events
 * both pass through one listener, which enforces single choice or the maxNumber limit counted
 * across all departments.
 */
package com.alleno.ntsy_hospital.module.contacts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.greendao.ContactDoctorDao;
import com.alleno.ntsy_hospital.module.contacts.adapter.ContactDoctorAdapter;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDept;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.ui.OnNoDoubleClickListener;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.ntsy_hospital.utils.ContactManager;
import com.alleno.txutils.util.ToastUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室医生列表：浏览（点医生看详情），或为 ContactDeptListActivity 选择医生（结果 "selected"）
 */
public class ContactDoctorListActivity extends BaseTitleActivity {

    /**
     * Set in setTitleName; initData reads its users and code, so callers must always pass the dept
     * extra.
     */
    private ContactDept dept;
    private String sectionId;
    private boolean forResult;
    private boolean singleSelect;
    private int maxNumber;
    /**
     * Number of doctors already chosen in other departments, so that both the limit and the
     * confirm label cover the whole selection, not just this list.
     */
    private int otherSelectedCount;
    private ArrayList<String> enableUserIds;
    /**
     * The same list instance the adapter was built with; it is refilled in place so the adapter
     * sees the changes after notifyDataSetChanged.
     */
    private final List<ContactDoctor> doctors = new ArrayList<>();
    /**
     * Checked doctors of this department only; returnSelected sends back exactly this list.
     */
    private final ArrayList<ContactDoctor> selected = new ArrayList<>();
    private ContactDoctorAdapter adapter;
    private TextView tvSelectCount;

    /**
     * fromDb 为 true 时医生列表从本地库按科室读取（调用方已清空 dept 的 users）
     */
    public static void start(Context context, ContactDept dept, boolean fromDb, String sectionId) {
        context.startActivity(createIntent(context, dept, fromDb, sectionId));
    }

    /**
     * selected: 本科室已选医生；selectedCount: 所有科室已选总数（含本科室），用于 maxNumber 上限
     */
    public static void startForResult(int requestCode, Activity activity, ContactDept dept, ArrayList<ContactDoctor> selected, boolean fromDb, String sectionId,
                                      boolean singleSelect, int maxNumber, int selectedCount, ArrayList<String> enableUserIds) {
        Intent intent = createIntent(activity, dept, fromDb, sectionId);
        intent.putExtra("for_result", true);
        intent.putParcelableArrayListExtra("selected", selected);
        intent.putExtra("single_select", singleSelect);
        intent.putExtra("max_number", maxNumber);
        intent.putExtra("selected_count", selectedCount);
        intent.putExtra("enable_user_ids", enableUserIds);
        activity.startActivityForResult(intent, requestCode);
    }

    private static Intent createIntent(Context context, ContactDept dept, boolean fromDb, String sectionId) {
        Intent intent = new Intent(context, ContactDoctorListActivity.class);
        intent.putExtra("dept", dept);
        intent.putExtra("from_db", fromDb);
        intent.putExtra("section_id", sectionId);
        return intent;
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_contact_doctor_list;
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        dept = getIntent().getParcelableExtra("dept");
        tvTitle.setText(dept == null ? "" : dept.getDept_name());
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        sectionId = intent.getStringExtra("section_id");
        forResult = intent.getBooleanExtra("for_result", false);
        singleSelect = intent.getBooleanExtra("single_select", false);
        // The default of -1 means no limit, since the limit check only applies when maxNumber is
        // above 0.
        maxNumber = intent.getIntExtra("max_number", -1);
        enableUserIds = (ArrayList<String>) intent.getSerializableExtra("enable_user_ids");
        // These arrive as unparcelled copies, so the later contains and remove calls match them
        // through equals, not by identity.
        List<ContactDoctor> preselected = intent.getParcelableArrayListExtra("selected");
        if (preselected != null) {
            selected.addAll(preselected);
        }
        // Example: selected_count 5, with 2 of those passed in for this department, leaves 3
        // counted for the other departments.
        otherSelectedCount = intent.getIntExtra("selected_count", 0) - selected.size();

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        tvSelectCount = findViewById(R.id.tv_select_count);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactDoctorAdapter(doctors, forResult);
        adapter.setItemClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(BaseQuickAdapter2 baseQuickAdapter, View view, int position) {
                ContactDoctor doctor = doctors.get(position);
                if (forResult) {
                    // Toggles the row and sends the change through the adapter's listener, so taps
                    // follow the same single-choice and limit rules; the refresh afterwards also
                    // shows a check that the limit has undone.
                    doctor.setChecked(!doctor.isChecked());
                    adapter.getListener().onCheckedChanged(doctor, doctor.isChecked());
                    adapter.notifyDataSetChanged();
                } else {
                    ContactInfoActivity.start(ContactDoctorListActivity.this, doctor);
                }
            }
        });
        adapter.setListener(new ContactDoctorAdapter.OnDoctorCheckedListener() {
            @Override
            public void onCheckedChanged(ContactDoctor doctor, boolean isChecked) {
                if (!isChecked) {
                    selected.remove(doctor);
                } else if (singleSelect) {
                    // 单选：点中的医生即所选，不受上限限制
                    selected.clear();
                    selected.add(doctor);
                    returnSelected();
                    return;
                } else if (maxNumber > 0 && otherSelectedCount + selected.size() >= maxNumber) {
                    doctor.setChecked(false);
                    ToastUtils.showShortGlobal(String.format("最多可选择%d个", maxNumber));
                } else {
                    selected.add(doctor);
                }
                showSelectCount();
            }
        });
        recyclerView.setAdapter(adapter);
        // The confirm button shows only in multi-select result mode; in single-choice mode the
        // listener returns the result as soon as a doctor is checked.
        tvSelectCount.setVisibility(forResult && !singleSelect ? View.VISIBLE : View.GONE);
        tvSelectCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelected();
            }
        });
    }

    @Override
    public void initData() {
        List<ContactDoctor> list = dept.getUsers();
        // Queries the database when from_db is set or when the department carries no users list;
        // the query filters by department code and, if a section id was given, by section id as
        // well.
        if (getIntent().getBooleanExtra("from_db", false) || list == null) {
            QueryBuilder<ContactDoctor> qb = ContactManager.getInstance().getDaoSession().getContactDoctorDao().queryBuilder()
                    .where(ContactDoctorDao.Properties.Dept_code.eq(dept.getDept_code()));
            if (!TextUtils.isEmpty(sectionId)) {
                qb.where(ContactDoctorDao.Properties.Section_id.eq(sectionId));
            }
            list = ContactManager.getInstance().removeDuplicateDoctors(qb.list());
        }
        doctors.clear();
        for (ContactDoctor doctor : list) {
            // A null or empty enableUserIds allows every doctor; otherwise only doctors whose
            // username is in it are listed, so with ids [a, b] a doctor named c is hidden.
            if (enableUserIds != null && !enableUserIds.isEmpty() && !enableUserIds.contains(doctor.getUsername())) {
                continue;
            }
            // Restores each check mark from the preselection, which also clears marks left on
            // objects that came from the department's list.
            doctor.setChecked(selected.contains(doctor));
            doctors.add(doctor);
        }
        adapter.notifyDataSetChanged();
        showSelectCount();
    }

    private void showSelectCount() {
        // Shows the total across all departments; for example, 3 chosen elsewhere plus 1 here
        // shows 确定(4).
        tvSelectCount.setText("确定(" + (otherSelectedCount + selected.size()) + ")");
    }

    private void returnSelected() {
        Intent data = new Intent();
        // Returns only this department's selection, with RESULT_OK, and then closes the screen.
        data.putParcelableArrayListExtra("selected", selected);
        setResult(RESULT_OK, data);
        finish();
    }
}
