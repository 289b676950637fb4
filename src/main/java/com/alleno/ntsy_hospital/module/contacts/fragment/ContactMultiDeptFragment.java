/*
 * Shows one department of a contact directory as a single list: its child departments from the
 * local database first, then its doctors. Tapping a row opens either a nested department screen or
 * a doctor's detail screen. The department and section come from the arguments set by newInstance,
 * which setTitleName reads, and loadDepts rebuilds listItems from them. A search box swaps the
 * list's adapter for a doctor search adapter while the query is long enough, and swaps back when
 * the query is cleared. A side index bar, shown only when child departments exist, scrolls the
 * list to a letter's section.
 */
package com.alleno.ntsy_hospital.module.contacts.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleFragment;
import com.alleno.ntsy_hospital.greendao.ContactDeptDao;
import com.alleno.ntsy_hospital.greendao.ContactDoctorDao;
import com.alleno.ntsy_hospital.module.contacts.activity.ContactInfoActivity;
import com.alleno.ntsy_hospital.module.contacts.activity.ContactMultiDeptListActivity;
import com.alleno.ntsy_hospital.module.contacts.adapter.ContactDoctorAdapter;
import com.alleno.ntsy_hospital.module.contacts.adapter.ContactMultiAdapter;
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

import rx.functions.Action1;

/**
 * 多部门通讯录
 */

public class ContactMultiDeptFragment extends BaseTitleFragment {

    private static final Object LOCK = new Object();

    @BindView(R.id.recycler_view)
    XRecyclerView xrv;
    @BindView(R.id.sv_simple)
    SimpleSearchView searchView;
    @BindView(R.id.rc_sidebar)
    SideBar sideBar;
    @BindView(R.id.tv_rc_popup_bg)
    TextView tvPopup;
    @BindView(R.id.loading_indicatorview)
    View loadingView;
    @BindView(R.id.tv_error)
    TextView tvError;

    /**
     * Holds ContactDept rows followed by ContactDoctor rows. listAdapter is built over this list
     * and the click handler indexes it by adapter position, so loadDepts clears and refills it in
     * place rather than replacing it.
     */
    private List<Object> listItems = new ArrayList<>();
    private List<ContactDept> deptList = new ArrayList<>();
    private ContactMultiAdapter listAdapter;
    private ContactDoctorAdapter searchAdapter;
    /**
     * The DAOs are fetched when the fragment object is created, so ContactManager's dao session
     * has to exist by then.
     */
    private ContactDoctorDao doctorDao = ContactManager.getInstance().getDaoSession().getContactDoctorDao();
    private ContactDeptDao deptDao = ContactManager.getInstance().getDaoSession().getContactDeptDao();
    private LinearLayoutManager layoutManager;
    private ContactDept parentDept;
    private String deptId;
    private String deptCode;
    private SectionBean section;

    /**
     * The argument keys must match those read in readArguments. parentDept must be non-null
     * because readArguments dereferences it.
     */
    public static ContactMultiDeptFragment newInstance(ContactDept parentDept, SectionBean bean) {
        Bundle args = new Bundle();
        args.putParcelable("parentDept", parentDept);
        args.putSerializable("param1", bean);
        ContactMultiDeptFragment fragment = new ContactMultiDeptFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    public void initView() {

        deptList.clear();
        listAdapter = new ContactMultiAdapter(listItems, false, true);

        listAdapter.setItemClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(BaseQuickAdapter2 adapter, View view, int position) {
                // The position indexes listItems directly, so it relies on the adapter's rows
                // matching listItems one to one. A department opens another department list with
                // the same section; a doctor opens their detail screen.
                Object object = listItems.get(position);
                if (object instanceof ContactDept) {
                    ContactDept dept = ((ContactDept) listItems.get(position));
                    ContactMultiDeptListActivity.start(getActivity(), dept, section);
                } else if (listItems.get(position) instanceof ContactDoctor) {
                    ContactDoctor doctor = (ContactDoctor) listItems.get(position);
                    ContactInfoActivity.start(getActivity(), doctor);
                }
            }
        });

        layoutManager = new LinearLayoutManager(getActivity());
        xrv.setLayoutManager(layoutManager);
        xrv.setAdapter(listAdapter);
        xrv.setRefreshProgressStyle(7);
        xrv.setLoadingMoreEnabled(false);
        xrv.setArrowImageView(R.drawable.iconfont_downgrey);
        xrv.setPullRefreshEnabled(false);
        loadDepts();
        xrv.refresh();

        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                loadDepts();
            }

            @Override
            public void onLoadMore() {

            }
        });

        initSearch();

        sideBar.setVisibility(View.GONE);
        sideBar.setIndexCharColor(getResources().getColor(R.color.colorPrimary));
        sideBar.setTextView(tvPopup);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // "@" scrolls to the first row. For other letters the adapter's section position
                // is moved by two before scrolling, and -1 (letter not present) leaves the list
                // where it is.
                if (s.equals("@")) {
                    xrv.scrollToPosition(0);
                    return;
                }
                int position = listAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position + 2, 0);
                }
            }
        });
    }

    /**
     * True when the last loadDepts found child departments; the search listener uses it to decide
     * whether to show the side bar again.
     */
    private boolean hasDepts;

    /**
     * This is the only place deptId, deptCode and section are set, so loadDepts does nothing until
     * it has run. A missing parentDept argument makes the getDept_id call throw.
     */
    private void readArguments() {
        Bundle args = getArguments();
        parentDept = args.getParcelable("parentDept");
        section = (SectionBean) args.getSerializable("param1");
        deptId = parentDept.getDept_id();
        deptCode = parentDept.getDept_code();
        Logger.log(parentDept.toString());
    }

    /**
     * Sub-departments are matched by parent id parsed as an int, so a non-numeric deptId throws
     * NumberFormatException. Doctors are matched by section id and department code and sorted by
     * ascending Online_status. For example, two child departments and three doctors yield five
     * rows, with the departments first.
     */
    private void loadDepts() {
        if (!TextUtils.isEmpty(deptId)) {
            int id = Integer.parseInt(deptId);
            List<ContactDept> depts = deptDao.queryBuilder().where(ContactDeptDao.Properties.Parent_dept_id.eq(id)).list();
            List<ContactDoctor> users = doctorDao.queryBuilder()
                    .where(ContactDoctorDao.Properties.Section_id.eq(section.getId()))
                    .where(ContactDoctorDao.Properties.Dept_code.eq(deptCode))
                    .orderAsc(ContactDoctorDao.Properties.Online_status).list();
            // Outside the "yhgzz" section, an empty doctor query falls back to the users held on
            // parentDept itself, copied into a new list.
            if (!TextUtils.equals("yhgzz", section.getAlias())) {
                if ((users == null || users.size() < 1) && parentDept != null && parentDept.getUsers() != null) {
                    users = new ArrayList<>();
                    users.addAll(parentDept.getUsers());
                }
            }
            deptList.clear();
            listItems.clear();
            if (depts != null) {
                deptList.addAll(depts);
                // listItems is cleared above, so each refresh replaces the departments and
                // doctors from the earlier load.
                listItems.addAll(deptList);
            }
            // The side bar depends only on child departments, however many doctors were found.
            hasDepts = (deptList.size() > 0);
            if (hasDepts) {
                sideBar.setVisibility(View.VISIBLE);
            } else {
                sideBar.setVisibility(View.GONE);
            }
            if (users != null)
                listItems.addAll(users);
            // When nothing was found the adapter is still notified, so rows from an earlier load
            // are removed and the error text is shown.
            if (listItems != null && listItems.size() > 0) {
                listAdapter.notifyDataSetChanged();
                tvError.setVisibility(View.GONE);
            } else {
                listAdapter.notifyDataSetChanged();
                tvError.setVisibility(View.VISIBLE);
            }
        }
    }

    private CopyOnWriteArrayList<ContactDoctor> searchResults = new CopyOnWriteArrayList<>();

    /**
     * Builds the search adapter over searchResults and hooks text changes. The list adapter and
     * the search adapter share one XRecyclerView, and this listener swaps between them.
     */
    private void initSearch() {
        searchAdapter = new ContactDoctorAdapter(searchResults, false);
        searchAdapter.setItemClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(BaseQuickAdapter2 baseQuickAdapter, View view, int i) {
                ContactDoctor contactDoctor = searchResults.get(i);
                ContactInfoActivity.start(getActivity(), contactDoctor);
            }
        });

        searchView.setOnTextChangeListener(new SimpleSearchView.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence text) {
                // Non-empty text while contact data is still loading only shows a toast and stops,
                // leaving the current adapter in place.
                if (!TextUtils.isEmpty(text) && SharePrefUtils.isLoading(getActivity())) {
                    showToast("通讯录尚未加载完成，请稍后");
                    return;
                }
                if (xrv == null) return;
                // search only once the query is at least 3 bytes long
                if (!TextUtils.isEmpty(text) && text.toString().getBytes().length >= 3) {

                    // getBytes uses the platform charset, which is UTF-8 on Android. One Chinese
                    // character (3 bytes) therefore starts a search, while one or two ASCII
                    // letters do not.
                    if (hasDepts)
                        sideBar.setVisibility(View.GONE);
                    xrv.removeAllHeaderView();
                    // The search adapter is attached only if the view doesn't already hold it, so
                    // later keystrokes just refill searchResults.
                    if (!(xrv.getAdapter() instanceof ContactDoctorAdapter)) {
                        xrv.setAdapter(searchAdapter);
                        xrv.setPullRefreshEnabled(false);
                    }
                    searchResults.clear();
                    List<ContactDoctor> results;
                    // In the "yhgzz" section the search is limited to this department's code and
                    // the section. Otherwise it gets only the text and section id. The (String)
                    // cast requires the listener to pass a String.
                    if (TextUtils.equals("yhgzz", section.getAlias())) {
                        results = ContactManager.getInstance().searchDoctorsByDeptAndSection((String) text, deptCode, section.getId());
                    } else {
                        results = ContactManager.getInstance().searchDoctorsByDeptKeyword((String) text, section.getId());
                    }
                    if (results != null)
                        searchResults.addAll(results);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    // Short or empty text restores the department list, and the side bar if child
                    // departments exist.
                    if (hasDepts)
                        sideBar.setVisibility(View.VISIBLE);
                    searchResults.clear();
                    if (!(xrv.getAdapter() instanceof ContactMultiAdapter))
                        xrv.setAdapter(listAdapter);
                }
            }
        });
    }

    @Override
    public void loadData() {

        // Subscribes to online-state events and stores the subscription in the inherited
        // subscription field; each event is handed to the local onEvent.
        subscription = RxBus.getInstance().toObservable(RefreshOnlineStateEvent.class).subscribe(new Action1<RefreshOnlineStateEvent>() {
            @Override
            public void call(RefreshOnlineStateEvent refreshOnlineStateEvent) {
                onEvent(refreshOnlineStateEvent);
            }

            public void onEvent(RefreshOnlineStateEvent refreshOnlineStateEvent) {
            }
        });
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        // Arguments are read here, before the title needs parentDept's name. This also gives
        // deptId and section their values for loadDepts.
        readArguments();
        tvTitle.setText(parentDept.getDept_name());
        ivLeft.setVisibility(View.VISIBLE);
        // The back icon finishes the hosting activity; the null check covers a fragment that is no
        // longer attached.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
    }

    private boolean refreshing = false;

    @Override
    protected void onNetStateChanged(int state) {
        // Only state 3 asks the list to refresh. The null check skips the refresh when the view
        // field is unset.
        if (state == 3) {
            if (xrv != null)
                xrv.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Assigns the @BindView fields from the inflated layout, which initView and its listeners
        // rely on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
