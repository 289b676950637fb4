/*
 * Shows one section's contacts: it fetches the user's groups and the section's doctors over the
 * network, writes both to the local greenDAO database on background threads, then refills the
 * shared listItems on the UI thread and refreshes the adapter. A loading flag kept in
 * SharePrefUtils is set when a fetch starts and cleared by updateListUi; the search icon and the
 * search box check it before they act. While the search text is long enough, the RecyclerView
 * shows a second adapter over searchResults, and the main adapter comes back when the text gets
 * shorter. RxBus events and network-state changes trigger a redraw or a pull refresh. newInstance
 * must supply the arguments, because initView reads them before the first fetch.
 */
package com.alleno.ntsy_hospital.module.contacts.fragment;

import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.AccountManager;
import com.alleno.ntsy_hospital.common.base.BaseTitleFragment;
import com.alleno.ntsy_hospital.greendao.ContactDeptDao;
import com.alleno.ntsy_hospital.greendao.ContactDoctorDao;
import com.alleno.ntsy_hospital.greendao.GroupDao;
import com.alleno.ntsy_hospital.module.contacts.ContactApi;
import com.alleno.ntsy_hospital.module.contacts.activity.ContactInfoActivity;
import com.alleno.ntsy_hospital.module.contacts.activity.ContactMultiDeptListActivity;
import com.alleno.ntsy_hospital.module.contacts.adapter.BaseContactAdapter;
import com.alleno.ntsy_hospital.module.contacts.adapter.ContactDoctorAdapter;
import com.alleno.ntsy_hospital.module.contacts.adapter.ContactMultiAdapter;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDept;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.module.contacts.model.RefreshOnlineStateEvent;
import com.alleno.ntsy_hospital.module.message.AddPopupWindow;
import com.alleno.ntsy_hospital.module.message.MessageService;
import com.alleno.ntsy_hospital.module.message.activity.GroupListActivity;
import com.alleno.ntsy_hospital.module.message.model.Group;
import com.alleno.ntsy_hospital.module.personal.activity.MultiSearchActivity;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.rxbus.model.EventAction;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.ui.OnNoDoubleClickListener;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.ntsy_hospital.utils.AvatarUtils;
import com.alleno.ntsy_hospital.utils.ContactManager;
import com.alleno.ntsy_hospital.utils.DateUtils;
import com.alleno.ntsy_hospital.utils.SharePrefUtils;
import com.alleno.ntsy_hospital.widget.SimpleSearchView;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ExecutorHelper;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.PinyinUtils;
import com.alleno.txutils.util.ToastUtils;
import com.alleno.txutils.widget.SideBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Holds two adapters, one over listItems for the section list and one over searchResults for
 * search; the RecyclerView shows only one of them at a time.
 */
public class ContactTeamFragment extends BaseTitleFragment {

    /**
     * Holds the group request; each requestContacts call overwrites it.
     */
    private ApiCall loadingCall;
    private LinearLayoutManager layoutManager;

    /**
     * Departments of the section that have no parent id, sorted; rebuilt each time contacts are
     * saved or reloaded.
     */
    private List<ContactDept> topDepts = new ArrayList<>();
    /**
     * Both DAOs are fetched when the fragment is constructed, so ContactManager's DaoSession must
     * already exist by then.
     */
    private ContactDoctorDao doctorDao = ContactManager.getInstance().getDaoSession().getContactDoctorDao();
    private ContactDeptDao deptDao = ContactManager.getInstance().getDaoSession().getContactDeptDao();

    /**
     * Copy-on-write list backing searchAdapter; it is cleared and refilled on each search text
     * change of three bytes or more.
     */
    private CopyOnWriteArrayList<ContactDoctor> searchResults = new CopyOnWriteArrayList<>();
    private ContactMultiAdapter adapter;
    private ContactDoctorAdapter searchAdapter;
    /**
     * Static, so it is shared by every instance of the fragment; it keeps saveDepts' database
     * rewrite and the 304 reload from running at the same time.
     */
    private static final Object syncLock = new Object();

    @BindView(R.id.sv_simple)
    SimpleSearchView searchView;

    @BindView(R.id.recycler_view)
    XRecyclerView xrv;
    @BindView(R.id.rc_sidebar)
    SideBar sideBar;
    @BindView(R.id.tv_rc_popup_bg)
    TextView tvPopup;
    @BindView(R.id.loading_indicatorview)
    View loadingView;

    /**
     * Its id scopes every query, delete and search in this fragment, and its name labels the
     * synthetic department built from the doctor list.
     */
    private SectionBean section;
    /**
     * Set by pull-to-refresh; while true, onStart leaves the list visible instead of showing the
     * full-screen loading view.
     */
    private boolean refreshing = false;

    /**
     * newInstance overwrites this with the most recently created fragment.
     */
    static ContactTeamFragment instance;

    /**
     * Stores the section under "param1", the key loadArguments reads back.
     */
    public static ContactTeamFragment newInstance(SectionBean tag) {
        instance = new ContactTeamFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", tag);
        instance.setArguments(args);
        return instance;
    }

    private void loadArguments() {
        Bundle args = getArguments();
        // With no arguments, section stays null, and requestContacts and search later dereference it.
        if (args != null) {
            section = (SectionBean) args.getSerializable("param1");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact;
    }

    /**
     * loadArguments has to run before requestContacts, which reads section.id. listItems is
     * cleared before the adapter is built over that same list, so later changes to the list plus a
     * notify are what update the screen.
     */
    @Override
    public void initView() {
        loadArguments();
        ivLeft.setVisibility(View.GONE);
        topDepts.clear();
        listItems.clear();
        adapter = new ContactMultiAdapter(listItems, false, true);
        adapter.setItemClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(BaseQuickAdapter2 adapter, View view, int position) {
                // position indexes listItems directly; a department opens its sub-list within this
                // section, a doctor opens the contact details, and any other item type is ignored.
                Object data = listItems.get(position);
                if (data instanceof ContactDept) {
                    ContactDept dept = (ContactDept) data;
                    ContactMultiDeptListActivity.start(getActivity(), dept, section);
                } else if (data instanceof ContactDoctor) {
                    ContactDoctor doctor = (ContactDoctor) data;
                    ContactInfoActivity.start(getActivity(), doctor);
                }
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        xrv.setLayoutManager(layoutManager);
        xrv.setAdapter(adapter);
        xrv.setRefreshProgressStyle(7);
        // Load-more is off, which is why onLoadMore below is empty.
        xrv.setLoadingMoreEnabled(false);
        xrv.setArrowImageView(R.drawable.iconfont_downgrey);

        // requestContacts starts the fetch directly; refresh() then shows the pull-to-refresh animation,
        // and refreshing stays false so onStart shows the full-screen loading view instead.
        requestContacts();
        xrv.refresh();

        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the request so that onStart sees it and skips the loading
                // overlay.
                refreshing = true;
                requestContacts();
            }

            @Override
            public void onLoadMore() {

            }
        });

        initSearch();

        sideBar.setIndexCharColor(getResources().getColor(R.color.colorPrimary));
        sideBar.setTextView(tvPopup);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The "@" entry at the top of the sidebar simply scrolls to the first row.
                if (s.equals("@")) {
                    xrv.scrollToPosition(0);
                    return;
                }
                // getPositionForSection returns -1 when no item starts with that letter, and then
                // nothing scrolls. The +2 shifts past the header rows placed above the adapter's
                // items; for example, a letter whose first item is at adapter position 5 scrolls
                // to row 7.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position + 2, 0);
                }
            }
        });

        initTitleButtons();
    }

    /**
     * The search icon is blocked with a toast while the loading flag is set. The plus icon opens
     * the add popup anchored to the search icon ivRight, not to ivRight2 itself.
     */
    private void initTitleButtons() {
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setTag(R.mipmap.ic_search_white_q);
        ivRight.setImageResource(R.mipmap.ic_search_white_q);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharePrefUtils.isLoading(getActivity())) {
                    ToastUtils.showShortGlobal("通讯录尚未加载完成，请稍后");
                } else {
                    launchActivity(MultiSearchActivity.class);
                }
            }
        });
        ivRight2.setVisibility(View.VISIBLE);
        ivRight2.setTag(R.mipmap.ic_plus_w);
        ivRight2.setImageResource(R.mipmap.ic_plus_w);
        ivRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPopupWindow popupWindow = new AddPopupWindow(getActivity());
                popupWindow.showPopupWindow(ivRight);
            }
        });
    }

    /**
     * Builds a department-style row labelled "群组" that opens the group list. It returns null when
     * the fragment is not attached, and callers pass that result straight to addSingleHeaderView.
     */
    private View createGroupHeader() {
        if (isAdded()) {
            View head_group = View.inflate(getActivity(), R.layout.item_contact_dept, null);
            TextView text = head_group.findViewById(R.id.tv_contact_dept);
            ImageView iv_header = head_group.findViewById(R.id.iv_header);
            iv_header.setImageResource(R.drawable.ic_group_tag);
            text.setText("群组");
            head_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), GroupListActivity.class));
                }
            });
            return head_group;
        }

        return null;
    }

    /**
     * Fetches groups and then the section's doctors, each into the local database. Sets the shared
     * loading flag, which updateListUi clears, also when the doctor request fails.
     */
    private void requestContacts() {
        // Set before either request is sent; updateListUi clears it on the doctor request's
        // success or error path.
        SharePrefUtils.setLoading(getActivity(), true);
        SharePrefUtils.getString(getActivity(), "skdjfhkls");
        // groupTime stays empty, which means a full group pull, unless the same user as last time
        // is logged in, groups are already stored, and a saved user string exists. In that case
        // the saved string is sent so the server can return only what changed.
        List<Group> groups = ContactManager.getInstance().getDaoSession().getGroupDao().loadAll();
        String groupTime = "";
        if (AccountManager.isSameLastUser(getActivity()) && groups != null && groups.size() != 0) {
            groupTime = SharePrefUtils.getSavedUserString(getActivity());
        }
        final boolean fullGroupPull = TextUtils.isEmpty(groupTime);

        MessageService service = ServiceFactory.getService(MessageService.class);
        User user = SessionManager.fetchSysUsers(User.class);
        // Both the group and the doctor request are sent only when the session has a user with a
        // non-empty user name.
        if (user != null && !TextUtils.isEmpty(user.getUsername())) {
            loadingCall = service.getGroupUsers(user.getUsername(), groupTime);
            loadingCall.enqueue(new BaseNetworkCallback() {
                @Override
                public void onSuccess(Object response) {
                    onGroupsLoaded((HttpResultNew<List<Group>>) response);
                }

                // Only code 0 with non-null data is handled, and the write happens on a new plain
                // thread, off the UI thread. Group errors are ignored because onError is empty,
                // and the screen is not refreshed from this path.
                public void onGroupsLoaded(HttpResultNew<List<Group>> result) {
                    if (result.getCode() == 0) {
                        if (result.getData() != null) {
                            // 保存群组到数据库
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Records the login time through SharePrefUtils before the
                                        // group table is written.
                                        SharePrefUtils.saveLoginTime(getActivity());
                                        List<Group> data = result.getData();
                                        if (data != null) {
                                            GroupDao groupDao = ContactManager.getInstance().getDaoSession().getGroupDao();
                                            for (Group group : data) {
                                                // Member user names and display names are kept in
                                                // two lists in the same order and stored as JSON on
                                                // the group. A group without members gets both lists
                                                // serialized empty.
                                                CopyOnWriteArrayList<String> ids = new CopyOnWriteArrayList<>();
                                                CopyOnWriteArrayList<String> names = new CopyOnWriteArrayList<>();
                                                if (group.getMembers() != null && group.getMembers().size() > 0) {
                                                    for (ContactDoctor u : group.getMembers()) {
                                                        ids.add(u.getUsername());
                                                        names.add(u.getName());
                                                    }
                                                }
                                                group.setMemberIds(JsonUtils.toJson(ids));
                                                group.setMemberNames(JsonUtils.toJson(names));
                                                // Groups without an avatar get the default one
                                                // before they are stored.
                                                if (TextUtils.isEmpty(group.getAvatar())) {
                                                    group.setAvatar(AvatarUtils.getDefaultAvatar());
                                                }
                                            }
                                            // On a full pull the whole group table is replaced
                                            // with the new response; an incremental pull merges.
                                            if (fullGroupPull) {
                                                groupDao.deleteAll();
                                            }
                                            groupDao.insertOrReplaceInTx(data);
                                        }
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    } catch (SQLiteConstraintException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    }
                }

                @Override
                public void onError(TxException e) {

                }
            });

            // The doctor request is sent right away and does not wait for the group response.
            ContactApi contactApi = ServiceFactory.getService(ContactApi.class);

            List<ContactDept> allDepts = ContactManager.getInstance().getDaoSession().getContactDeptDao().loadAll();
            if (allDepts != null) {
                allDepts.size();
            }

            call = contactApi.getTeamDoctors(section.getId());

            call.enqueue(new BaseNetworkCallback() {
                @Override
                public void onSuccess(Object response) {
                    onDoctorsLoaded((HttpResultNew<List<ContactDoctor>>) response);
                }

                // Wraps the whole doctor list in one synthetic department whose code and id are
                // "1111" followed by the section id (section id 12 gives "111112") and whose name
                // is the section name. It then passes that department to saveDepts as a code-0
                // result, so every doctor is stored under that department code.
                public void onDoctorsLoaded(HttpResultNew<List<ContactDoctor>> result) {
                    if (result.getCode() == 0) {
                        List<ContactDoctor> doctorList = result.getData();
                        ContactDept dept = new ContactDept();
                        dept.setDept_code("1111" + section.getId());
                        dept.setDept_id("1111" + section.getId());
                        dept.setDept_name(section.getName());
                        dept.setUsers(doctorList);
                        List<ContactDept> deptList = new ArrayList<>();
                        deptList.clear();
                        deptList.add(dept);
                        HttpResultNew<List<ContactDept>> resultNew = new HttpResultNew<>();
                        resultNew.setCode(result.getCode());
                        resultNew.setData(deptList);
                        saveDepts(resultNew);
                    } else {
                        // A non-zero code goes through the same error path and shows the server's
                        // message.
                        onError(new TxException(result.getMessage()));
                    }
                }

                @Override
                public void onError(TxException e) {
                    // On error the lists are emptied, the refresh animation stops and the group
                    // header is rebuilt; updateListUi then clears the loading flag and hides the
                    // overlay.
                    ToastUtils.showShortGlobal(e.getDetailMessage());

                    if (null != ContactTeamFragment.this && null != xrv) {
                        listItems.clear();
                        topDepts.clear();
                        xrv.refreshComplete();
                        xrv.removeAllHeaderView();
                        View headGroup = createGroupHeader();
                        xrv.addSingleHeaderView(headGroup);
                    }
                    adapter.notifyDataSetChanged();
                    updateListUi();
                }

                // Removing every header before adding the group header again keeps a single group
                // header after repeated loads.
                @Override
                public void onFinish() {
                    super.onFinish();

                    if (null != ContactTeamFragment.this && null != xrv) {
                        xrv.refreshComplete();
                        xrv.removeAllHeaderView();
                        View headGroup = createGroupHeader();
                        xrv.addSingleHeaderView(headGroup);
                    }
                }

                @Override
                public void onStart(retrofit2.Call call) {
                    super.onStart(call);
                    if (!refreshing) {
                        if (xrv != null)
                            xrv.setPullRefreshEnabled(false);
                        if (loadingView != null)
                            loadingView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * On code 0 the work runs on ExecutorHelper's executor: each department gets a pinyin letter,
     * the section's departments and doctors in the database are replaced, and the UI lists are
     * refilled on the main thread. On code 304 the lists are rebuilt from the database on the
     * calling thread. Any other code does nothing, so the loading flag is not cleared here.
     */
    private void saveDepts(HttpResultNew<List<ContactDept>> result) {
        if (result.getCode() == 0 && result.getData() != null) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    Log.e("thread", Thread.currentThread() + "");
                    synchronized (syncLock) {
                        try {
                            // Saves the current time, formatted as "yyyy-MM-dd HH:mm:ss", under
                            // the same preference key that requestContacts reads.
                            SharePrefUtils.putString(getActivity(), "skdjfhkls", DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));

                            List<ContactDept> depts = new ArrayList<>();
                            List<ContactDept> parentDepts = new ArrayList<>();
                            List<ContactDept> data = result.getData();
                            if (null != data) {
                                for (ContactDept dept : result.getData()) {
                                    // The index letter is the upper-cased first pinyin character,
                                    // for example "N" from pinyin "neike". A null or empty pinyin,
                                    // or a first character that is not A-Z, gives "#".
                                    String alpha = "#";
                                    String deptName = dept.getDept_name();
                                    String pinyin = PinyinUtils.getInstance().toPinyin(deptName);
                                    if (pinyin != null) {
                                        if (pinyin.length() > 0) {
                                            alpha = pinyin.substring(0, 1).toUpperCase();
                                        }
                                        dept.setPinyin(pinyin);
                                    }
                                    String regex = "[A-Z]";
                                    if (alpha.matches(regex)) {
                                        dept.setLetter(alpha.toUpperCase());
                                    } else {
                                        dept.setLetter("#");
                                    }
                                    // Departments without a parent id count as top-level and go
                                    // into topDepts.
                                    if (TextUtils.isEmpty(dept.getParent_dept_id())) {
                                        parentDepts.add(dept);
                                    }
                                    dept.setSection_id(section.getId());
                                    depts.add(dept);
                                }
                            }
                            // Both sorts use ContactDept's own ordering.
                            Collections.sort(depts);
                            Collections.sort(parentDepts);

                            ContactDeptDao deptDao = ContactManager.getInstance().getDaoSession().getContactDeptDao();
                            // The section's old departments are deleted before the insert, so
                            // departments missing from the new response drop out. greenDAO's
                            // executeDeleteWithoutDetachingEntities leaves entities already cached
                            // in the session attached.
                            deptDao.queryBuilder().where(ContactDeptDao.Properties.Section_id.eq(section.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
                            deptDao.insertOrReplaceInTx(depts);
                            // Deletes doctors stored for this section and doctors with no section
                            // at all, before the fresh list is inserted.
                            doctorDao.queryBuilder()
                                    .whereOr(ContactDoctorDao.Properties.Section_id.isNull(), ContactDoctorDao.Properties.Section_id.eq(section.getId()))
                                    .buildDelete().executeDeleteWithoutDetachingEntities();
                            List<ContactDoctor> doctorsSaved = new ArrayList<>();
                            doctorsSaved.clear();
                            // Each doctor takes its department's section id and dept code, so
                            // later section and department queries find it. A department whose
                            // users list is null throws NullPointerException, which the catch
                            // below handles.
                            for (int i = 0; i < depts.size(); i++) {
                                ContactDept d = depts.get(i);
                                for (ContactDoctor doctor : d.getUsers()) {
                                    doctor.setSection_id(d.getSection_id());
                                    doctor.setDept_code(d.getDept_code());
                                    doctorsSaved.add(doctor);
                                }
                            }
                            doctorDao.insertOrReplaceInTx(doctorsSaved);
                            depts.clear();

                            // These lists are changed on the UI thread, before the adapter is told
                            // to refresh through runOnUiThread.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        topDepts.clear();
                                        topDepts.addAll(parentDepts);
                                        listItems.clear();
                                        // The list gets only the saved doctors; the departments
                                        // are kept in topDepts.
                                        listItems.addAll(doctorsSaved);
                                    }
                                });
                            }

                            // Called from the worker thread right after the refill runnable was
                            // posted, so its own posted notify runs after the lists are refilled.
                            updateListUi();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            updateListUi();
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }
                }
            };
            ExecutorHelper.getInstance().execute(task);
        } else if (result.getCode() == 304) {
            // Runs on the caller's thread but under the same lock as the executor task, so it
            // cannot interleave with a database rewrite.
            synchronized (syncLock) {
                topDepts.clear();
                listItems.clear();
                List<ContactDept> parentDepts = ContactManager.getInstance().getDaoSession().getContactDeptDao().queryBuilder()
                        .where(ContactDeptDao.Properties.Section_id.eq(section.getId()))
                        .where(ContactDeptDao.Properties.Parent_dept_id.isNull())
                        .list();
                if (parentDepts != null) {
                    Collections.sort(parentDepts);
                    topDepts.addAll(parentDepts);
                    parentDepts.clear();
                }

                if (parentDepts != null && parentDepts.size() > 0) {
                    ContactDept firstDept = parentDepts.get(0);
                    List<ContactDoctor> firstDoctors = doctorDao.queryBuilder()
                            .where(ContactDoctorDao.Properties.Section_id.eq(section.getId()))
                            .where(ContactDoctorDao.Properties.Dept_code.eq(firstDept.getDept_code()))
                            .orderAsc(ContactDoctorDao.Properties.Online_status)
                            .list();
                    listItems.addAll(firstDoctors);
                    firstDoctors.clear();
                }
                updateListUi();
            }
        }
    }

    /**
     * Clears the loading flag at once, on whatever thread calls it. The UI part (re-enabling pull
     * refresh, hiding the overlay and notifying the adapter) is posted to the main thread only
     * while the fragment is attached.
     */
    private void updateListUi() {
        SharePrefUtils.setLoading(getActivity(), false);

        if (getActivity() != null && isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != loadingView) {
                        if (xrv != null)
                            xrv.setPullRefreshEnabled(true);
                        loadingView.setVisibility(View.GONE);
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 搜索
     */
    private void initSearch() {
        // searchAdapter is built once over searchResults and swapped into the same RecyclerView
        // when needed.
        searchAdapter = new ContactDoctorAdapter(searchResults, false);
        searchAdapter.setItemClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(BaseQuickAdapter2 adapter, View view, int position) {
                ContactDoctor info = searchResults.get(position);
                ContactInfoActivity.start(getActivity(), info);
            }
        });
        searchView.setOnTextChangeListener(new SimpleSearchView.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {

                // Typing while contacts are still loading only shows a toast, and no search runs;
                // clearing the text is still allowed.
                if (!TextUtils.isEmpty(s) && SharePrefUtils.isLoading(getActivity())) {
                    showToast("通讯录尚未加载完成，请稍后");
                    return;
                }

                if (null == xrv) {
                    return;
                }

                // The threshold counts bytes in the platform's default charset, UTF-8 on Android:
                // "ab" is 2 bytes and does not search, while "abc" or a single Chinese character
                // is 3 bytes and does.
                if (!TextUtils.isEmpty(s) && s.toString().getBytes().length >= 3) {
                    sideBar.setVisibility(View.GONE);
                    xrv.removeAllHeaderView();
                    // Swaps to the search adapter and disables pull refresh only the first time,
                    // so each later keystroke just refills the results.
                    if (!(xrv.getAdapter() instanceof ContactDoctorAdapter)) {
                        xrv.setAdapter(searchAdapter);
                        xrv.setPullRefreshEnabled(false);
                    }
                    searchResults.clear();
                    // Results come from the local database, limited to this fragment's section.
                    List<ContactDoctor> results = ContactManager.getInstance().searchDoctorsBySection((String) s, section.getId());
                    if (results != null) {
                        searchResults.addAll(results);
                    }
                    searchAdapter.notifyDataSetChanged();
                } else {
                    // Shorter or empty text brings the group header back and restores the main
                    // adapter with pull refresh.
                    xrv.addSingleHeaderView(createGroupHeader());
                    searchResults.clear();
                    if (!(xrv.getAdapter() instanceof BaseContactAdapter)) {
                        xrv.setAdapter(adapter);
                        xrv.setPullRefreshEnabled(true);
                    }
                }
            }
        });
    }

    private Subscription tabSubscription;

    @Override
    public void loadData() {
        // Both subscriptions are kept and unsubscribed when the view is destroyed.
        subscription = RxBus.getInstance().toObservable(RefreshOnlineStateEvent.class)
                .subscribe(new Action1<RefreshOnlineStateEvent>() {
                    @Override
                    public void call(RefreshOnlineStateEvent o) {
                        notifyAdapter();
                    }
                });
        tabSubscription = RxBus.getInstance().toObservable(EventAction.class).subscribe(new Action1<EventAction>() {
            @Override
            public void call(EventAction eventAction) {
                // Refreshes only when tab position 1 is the current tab and is clicked again, that
                // is, when the user re-taps this tab.
                if (TextUtils.equals("EventHomeTabPos", eventAction.id)) {
                    int currentPos = 1;
                    if (eventAction.currentPos == currentPos && eventAction.clickPos == eventAction.currentPos) {
                        if (xrv != null) {
                            xrv.refresh();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The tab subscription is released here, before the base class tears down the view.
        if (tabSubscription != null) tabSubscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Guards against events that arrive before initView has built the adapter.
     */
    private void notifyAdapter() {
        if (null == adapter) return;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setTitleName(TextView titleName) {
        titleName.setText("通讯录");
    }


    /**
     * Network state 3 triggers a pull refresh, which sets refreshing and fetches again.
     */
    @Override
    protected void onNetStateChanged(int netState) {
        if (netState == 3) {
            if (xrv != null) {
                xrv.refresh();
            }
        }
    }

    /**
     * Mixed list of departments and doctors shared with the adapter; filled on the UI thread.
     */
    private List<Object> listItems = new ArrayList<>();

}
