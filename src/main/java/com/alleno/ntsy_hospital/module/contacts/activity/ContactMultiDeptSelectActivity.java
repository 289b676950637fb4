/*
 * Lists a department's sub-departments followed by its doctors, lets the user check entries, and
 * returns the chosen doctors to the caller. loadData fills the shared items list from the greenDAO
 * tables, and a search box swaps in a separate result adapter. Checks from the list, the search
 * results and the select-all button all update selectedDoctors, which the horizontal strip shows
 * and counts. Tapping a sub-department opens another instance of this activity for result.
 * ContactDoctorCache carries picks between these nested levels: it is read in initData and
 * onActivityResult and rewritten on confirm, whose result holds the whole cache under "selected".
 */
package com.alleno.ntsy_hospital.module.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.greendao.ContactDeptDao;
import com.alleno.ntsy_hospital.greendao.ContactDoctorDao;
import com.alleno.ntsy_hospital.module.contacts.adapter.ContactDoctorAdapter;
import com.alleno.ntsy_hospital.module.contacts.adapter.ContactMultiAdapter;
import com.alleno.ntsy_hospital.module.contacts.adapter.SelectUserAdapter;
import com.alleno.ntsy_hospital.module.contacts.ContactDoctorCache;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDept;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.module.contacts.model.RefreshOnlineStateEvent;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.ui.OnNoDoubleClickListener;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.ntsy_hospital.utils.ContactManager;
import com.alleno.ntsy_hospital.utils.SharePrefUtils;
import com.alleno.ntsy_hospital.widget.SimpleSearchView;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.widget.SideBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;

public class ContactMultiDeptSelectActivity extends BaseTitleActivity {
    private Activity activity = this;
    @BindView(R.id.recycler_view)
    XRecyclerView xrv;
    @BindView(R.id.rc_sidebar)
    SideBar sideBar;
    @BindView(R.id.tv_rc_popup_bg)
    TextView tvPopup;
    @BindView(R.id.recycler_select_view)
    RecyclerView rvSelect;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.sv_simple)
    SimpleSearchView searchView;
    @BindView(R.id.loading_indicatorview)
    View loadingView;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.rl_select_show)
    View vSelectShow;
    /**
     * Rows shown by the main adapter, with all sub-departments first and then doctors. loadData
     * clears and refills this same list object in place.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Holds only the sub-departments of the current load; it sets hasDepts, and deselect-all also
     * unchecks its entries.
     */
    private List<ContactDept> depts = new ArrayList<>();
    private ContactDoctorDao doctorDao = ContactManager.getInstance().getDaoSession().getContactDoctorDao();
    private ContactDeptDao deptDao = ContactManager.getInstance().getDaoSession().getContactDeptDao();
    private ContactMultiAdapter adapter;
    private SelectUserAdapter selectedAdapter;
    private ContactDoctorAdapter doctorSearchAdapter;
    private ContactDept dept;
    private String deptId;
    private SectionBean section;
    private String deptCode;
    /**
     * Current selection, shown by selectedAdapter. As a CopyOnWriteArrayList it offers addIfAbsent
     * and addAllAbsent, which select-all relies on to avoid duplicates.
     */
    private CopyOnWriteArrayList<ContactDoctor> selectedDoctors = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<ContactDoctor> searchResults = new CopyOnWriteArrayList<>();
    private LinearLayoutManager layoutManager;
    private boolean refreshing = false;
    private boolean hasDepts;
    private Subscription onlineStateSubscription;

    public static void start(Activity context, ContactDept dept, SectionBean section) {
        Intent intent = new Intent(context, ContactMultiDeptSelectActivity.class);
        intent.putExtra("parentDept", dept);
        intent.putExtra("param1", section);
        context.startActivity(intent);
    }

    /**
     * Always sends request code 23333, the value onActivityResult checks before reloading the
     * selection.
     */
    public static void startSelectForResult(Activity context, ContactDept dept, SectionBean section,
                                            int RESULT_CODE) {
        Intent intent = new Intent(context, ContactMultiDeptSelectActivity.class);
        intent.putExtra("parentDept", dept);
        intent.putExtra("param1", section);
        context.startActivityForResult(intent, 23333);
    }

    /**
     * The launching intent must carry a department; without one, dept is null and reading its id
     * throws. The deptId and deptCode taken here drive both loadData and the search.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        dept = intent.getParcelableExtra("parentDept");
        section = (SectionBean) intent.getSerializableExtra("param1");
        deptId = dept.getDept_id();
        deptCode = dept.getDept_code();
        Logger.log(dept.toString());
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_contact_multi_select;
    }

    @Override
    public void initView() {
        depts.clear();

        adapter = new ContactMultiAdapter(items, true, true);
        adapter.setItemClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(BaseQuickAdapter2 adapter, View view, int position) {
                Object object = items.get(position);
                if (object instanceof ContactDept) {
                    ContactDept dept = (ContactDept) object;
                    // Opens the same screen one level down; the picks confirmed there come back
                    // through ContactDoctorCache.
                    ContactMultiDeptSelectActivity.startSelectForResult(activity, dept, section, 23333);

                } else if (object instanceof ContactDoctor) {
                }
            }
        });
        xrv.setLayoutManager(layoutManager = new LinearLayoutManager(activity));
        xrv.setAdapter(adapter);
        xrv.setRefreshProgressStyle(7);
        xrv.setLoadingMoreEnabled(false);
        xrv.setArrowImageView(R.drawable.iconfont_downgrey);
        xrv.setPullRefreshEnabled(false);
        loadData();
        xrv.refresh();
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        initSelectBar();
        initSearch();
        sideBar.setVisibility(View.GONE);
        sideBar.setIndexCharColor(getResources().getColor(R.color.colorPrimary));
        sideBar.setTextView(tvPopup);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The "@" index entry jumps straight to the top of the list.
                if (s.equals("@")) {
                    xrv.scrollToPosition(0);
                    return;
                }
                // A result of -1 means no entry starts with that letter, so nothing scrolls.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position + 2, 0);
                }
            }
        });
    }

    /**
     * Set to true here and never changed in this class; initSelectBar reads it to decide whether
     * the confirm bar is shown and whether the selection listeners are installed.
     */
    private boolean showSelectBar = true;

    /**
     * Rebuilds items for the current department. deptId must be a decimal number, because
     * Integer.parseInt throws otherwise. For "12", the query takes departments whose parent id is
     * 12, then doctors of this section with this department code, ordered by online status
     * ascending. The method returns early and leaves the list untouched until loadIntentExtras has
     * set deptId.
     */
    private void loadData() {
        if (deptId == null || TextUtils.isEmpty(deptId)) return;
        int parseInt = Integer.parseInt(deptId);

        List<ContactDept> dbDepts = deptDao.queryBuilder().where(
                ContactDeptDao.Properties.Parent_dept_id.eq(parseInt)).list();

        List<ContactDoctor> users = doctorDao.queryBuilder()
                .where(ContactDoctorDao.Properties.Section_id.eq(section.getId()))
                .where(ContactDoctorDao.Properties.Dept_code.eq(deptCode))
                .orderAsc(ContactDoctorDao.Properties.Online_status).list();

        // Outside the "yhgzz" section, fall back to the users carried by the department
        if (!TextUtils.equals("yhgzz", section.getAlias())) {
            // A non-empty database result is kept; otherwise a copy of the department's users is
            // used, or null when it has none, in which case no doctors are added.
            if (users != null && users.size() > 0) {
            } else {
                users = null;
                if (dept != null && dept.getUsers() != null) {
                    users = new ArrayList<>();
                    users.addAll(dept.getUsers());
                }
            }
        }
        // Both lists are cleared first, so each call replaces the previous rows instead of
        // appending to them.
        depts.clear();
        items.clear();
        if (dbDepts != null) {
            depts.addAll(dbDepts);
            items.addAll(depts);
        }
        // The search box also reads hasDepts, to decide whether to show the sidebar again when a
        // query is cleared.
        hasDepts = depts.size() > 0;
        if (hasDepts) {
            sideBar.setVisibility(View.VISIBLE);
        } else {
            sideBar.setVisibility(View.GONE);
        }
        if (users != null) {
            items.addAll(users);
        }
        // The adapter is notified in both branches; an empty list also shows the error text
        // instead of hiding it.
        if (items != null && items.size() > 0) {
            adapter.notifyDataSetChanged();
            tvError.setVisibility(View.GONE);
        } else {
            adapter.notifyDataSetChanged();
            tvError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the search box. Short queries keep the department list, while longer ones switch the
     * RecyclerView to doctorSearchAdapter filled with matches. Checking a result updates
     * selectedDoctors the same way as the main list.
     */
    private void initSearch() {
        doctorSearchAdapter = new ContactDoctorAdapter(searchResults, true);
        doctorSearchAdapter.setListener(new ContactDoctorAdapter.OnDoctorCheckedListener() {
            @Override
            public void onCheckedChanged(ContactDoctor doctor, boolean isChecked) {
                // The loop walks backwards so that removals do not shift indexes not yet visited.
                // It drops every copy of the doctor, then re-adds one copy if checked. With a
                // selection of [A, B, A], unchecking A leaves [B], and checking A leaves [B, A].
                for (int i = selectedDoctors.size() - 1; i >= 0; i--) {
                    if (doctor.equals(selectedDoctors.get(i))) {
                        selectedDoctors.remove(i);
                    }
                }
                if (isChecked) {
                    selectedDoctors.add(doctor);
                }
                selectedAdapter.notifyDataSetChanged();

                tvSelectCount.setText("确定(" + (selectedDoctors.size()) + ")");
            }
        });
        searchView.setOnTextChangeListener(new SimpleSearchView.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // While SharePrefUtils reports the contacts as still loading, any non-empty query
                // is refused with a toast.
                if (!TextUtils.isEmpty(s) && SharePrefUtils.isLoading(activity)) {
                    toast("通讯录尚未加载完成，请稍后");
                    return;
                }
                if (xrv == null) {
                    return;
                }
                // Searching starts only once the query is at least 3 bytes long
                if (TextUtils.isEmpty(s) || !(s.toString().getBytes().length >= 3)) {
                    // String.getBytes uses the platform charset, which is UTF-8 on Android. One
                    // Chinese character (3 bytes) therefore already starts a search, while two
                    // Latin letters (2 bytes) do not. Below that length, the main adapter is
                    // restored and old results are dropped.
                    if (hasDepts) {
                        sideBar.setVisibility(View.VISIBLE);
                    }
                    searchResults.clear();
                    if (!(xrv.getAdapter() instanceof ContactMultiAdapter)) {
                        xrv.setAdapter(adapter);
                    }
                    return;
                }
                if (hasDepts) {
                    sideBar.setVisibility(View.GONE);
                }

                List<ContactDoctor> results;
                xrv.removeAllHeaderView();
                if (!(xrv.getAdapter() instanceof ContactDoctorAdapter)) {
                    xrv.setAdapter(doctorSearchAdapter);
                    xrv.setPullRefreshEnabled(false);
                }
                searchResults.clear();
                // A section id equal to yhgzz limits the search to this department's code; any
                // other section searches by keyword within the section only.
                if (TextUtils.equals("yhgzz", section.getId())) {
                    results = ContactManager.getInstance()
                            .searchDoctorsByDeptAndSection((String) s, deptCode, section.getId());
                } else {
                    results = ContactManager.getInstance().searchDoctorsByDeptKeyword((String) s, section.getId());
                }
                if (results != null) {
                    searchResults.addAll(results);
                }
                doctorSearchAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns every doctor reachable from the current rows, whether checked or not. Each
     * department adds what ContactDoctorCache.loadDoctors returns for its code and id, and each
     * doctor row is added after being marked checked. The confirm handler uses this list to find
     * the cached doctors that belong to this level.
     */
    private ArrayList<ContactDoctor> collectCheckedDoctors() {
        ArrayList<ContactDoctor> doctors = new ArrayList<>();
        for (Object object : items) {
            if (object instanceof ContactDept) {
                ContactDept dept = (ContactDept) object;
                List<ContactDoctor> userList = ContactDoctorCache.loadDoctors(dept.getDept_code(), dept.getDept_id());
                doctors.addAll(userList);
            } else if (object instanceof ContactDoctor) {
                ContactDoctor doctor = (ContactDoctor) object;
                doctor.setChecked(true);
                doctors.add(doctor);
            }
        }
        return doctors;
    }

    /**
     * Wires the confirm bar and, when showSelectBar is true, the selected-doctor strip, the
     * select-all toggle and the main adapter's check listener. selectedAdapter is created only
     * here, and initData and onActivityResult both use it.
     */
    private void initSelectBar() {
        vSelectShow.setVisibility(showSelectBar ? View.VISIBLE : View.GONE);
        vSelectShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ContactDoctor> doctors = collectCheckedDoctors();
                ArrayList<ContactDoctor> doctorCache = ContactDoctorCache.getDoctorCache();
                // Drop cached doctors belonging to this list; the current selection replaces them
                for (int i = doctorCache.size() - 1; i >= 0; i--) {
                    if (doctors.contains(doctorCache.get(i))) {
                        doctorCache.remove(i);
                    }
                }
                // Example: with a cache of [X, A], where A is listed on this level and X is not,
                // the removal above leaves [X]. The current selection is then handed to
                // addDoctors, and the whole cache is returned. Matching uses the doctors' equals.
                ContactDoctorCache.setDoctorCache(doctorCache);
                ContactDoctorCache.addDoctors(selectedDoctors);
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("selected", ContactDoctorCache.getDoctorCache());
                setResult(Activity.RESULT_OK, intent);
                // Finishing with RESULT_OK lets a parent level of this screen reload its selection
                // from the cache.
                finish();
            }
        });
        if (showSelectBar) {
            selectedDoctors.clear();
            selectedAdapter = new SelectUserAdapter(selectedDoctors);
            rvSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvSelect.setAdapter(selectedAdapter);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("全选");
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle state is read from the button's own label, so the label texts
                    // double as the state.
                    if (tvRight.getText().equals("全选")) {
                        tvRight.setText("取消全选");
                        List<ContactDoctor> userList;
                        for (Object object : items) {
                            if (object instanceof ContactDept) {
                                ContactDept dept = (ContactDept) object;
                                dept.setChecked(true);
                                userList = ContactDoctorCache.loadDoctors(dept.getDept_code(),
                                        dept.getDept_id());
                                // Select-all adds only doctors not already selected.
                                selectedDoctors.addAllAbsent(userList);
                            } else if (object instanceof ContactDoctor) {
                                ContactDoctor doctor = (ContactDoctor) object;
                                doctor.setChecked(true);
                                selectedDoctors.addIfAbsent(doctor);
                            }
                        }
                    } else {
                        tvRight.setText("全选");
                        // Deselect-all clears the check flags on every listed row and empties the
                        // whole selection. This includes doctors carried over from other levels
                        // through the cache, not only the ones listed here.
                        for (ContactDept dept : depts) {
                            dept.setChecked(false);
                        }
                        for (Object object : items) {
                            if (object instanceof ContactDept) {
                                ContactDept dept = (ContactDept) object;
                                dept.setChecked(false);
                            } else if (object instanceof ContactDoctor) {
                                ContactDoctor doctor = (ContactDoctor) object;
                                doctor.setChecked(false);
                            }
                        }
                        selectedDoctors.clear();
                    }
                    tvSelectCount.setText("确定(" + (selectedDoctors.size()) + ")");
                    selectedAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                }
            });
            adapter.setListener(new ContactMultiAdapter.OnItemCheckedListener() {
                @Override
                public void onCheckedChanged(Object object, boolean isChecked) {
                    List<ContactDoctor> userList;
                    if (object instanceof ContactDept) {
                        ContactDept dept = (ContactDept) object;
                        // The department's users are fetched from the database by dept code when
                        // empty. They only decide whether the selection changes at all; the
                        // doctors removed and added come from loadDoctors. If the department still
                        // has no users, the selection stays as it was.
                        userList = ContactDoctorCache.loadDoctors(dept.getDept_code(),
                                dept.getDept_id());
                        if (dept.getUsers() == null || dept.getUsers().size() == 0) {
                            dept.setUsers(doctorDao.queryBuilder()
                                    .where(ContactDoctorDao.Properties.Dept_code.eq(dept.getDept_code()))
                                    .list());
                        }
                        if (dept.getUsers() != null) {
                            for (int i = selectedDoctors.size() - 1; i >= 0; i--) {
                                // Every selected doctor that appears in the department's list is
                                // removed first, and the whole list is added back when checked, so
                                // rechecking a department adds no duplicates.
                                if (userList.contains(selectedDoctors.get(i))) {
                                    selectedDoctors.remove(i);
                                }
                            }
                            if (isChecked) {
                                selectedDoctors.addAll(userList);
                            }
                        }
                    } else if (object instanceof ContactDoctor) {
                        ContactDoctor doctor = (ContactDoctor) object;
                        // Uses the same remove-then-add step as the search listener, so the
                        // selection holds at most one copy of the doctor.
                        for (int i = selectedDoctors.size() - 1; i >= 0; i--) {
                            if (doctor.equals(selectedDoctors.get(i))) {
                                selectedDoctors.remove(i);
                            }
                        }
                        if (isChecked) {
                            selectedDoctors.add(doctor);
                        }
                    }
                    selectedAdapter.notifyDataSetChanged();

                    tvSelectCount.setText("确定(" + (selectedDoctors.size()) + ")");
                }
            });
        }
    }

    /**
     * Subscribes to RefreshOnlineStateEvent on RxBus and keeps the subscription for onDestroy. It
     * then replaces the selection with the doctors already stored in ContactDoctorCache, so picks
     * made on other levels appear here.
     */
    @Override
    public void initData() {
        onlineStateSubscription = RxBus.getInstance()
                .toObservable(RefreshOnlineStateEvent.class)
                .subscribe(new rx.functions.Action1() {
                    public void onRefreshOnlineState(RefreshOnlineStateEvent event) {
                    }

                    @Override
                    public void call(Object t) {
                        onRefreshOnlineState((RefreshOnlineStateEvent) t);
                    }
                });

        selectedDoctors.clear();
        this.selectedDoctors.addAll(ContactDoctorCache.getDoctorCache());
        selectedAdapter.notifyDataSetChanged();
        tvSelectCount.setText("确定(" + (selectedDoctors.size()) + ")");
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        // The intent extras are read here, so dept is set by the time the title is built; the
        // title is the department's name.
        loadIntentExtras();
        tvTitle.setText(dept.getDept_name());
        ivLeft.setVisibility(View.VISIBLE);
        // The back arrow finishes without setting a result, so a calling level receives
        // RESULT_CANCELED and keeps its own selection.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from a child level, sent with request code 23333, reloads the
        // selection from the cache that the child rewrote when confirming.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 23333) {
                selectedDoctors.clear();
                selectedDoctors.addAll(ContactDoctorCache.getDoctorCache());
                selectedAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops RxBus events from reaching this activity after it is destroyed.
        if (onlineStateSubscription != null && !onlineStateSubscription.isUnsubscribed()) {
            onlineStateSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
