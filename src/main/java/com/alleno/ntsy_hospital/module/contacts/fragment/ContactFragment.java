/*
 * Shows the contacts tab for one section. It has a pull-to-refresh list of top-level departments
 * under a group header row, a letter sidebar for jumping, and a search box that swaps in a list of
 * matching doctors. A load sets a loading flag in shared preferences, requests the user's groups
 * and stores them from a raw thread, then fills the list from cached departments and requests
 * departments from the network. That response is parsed, written to the database and shown again
 * under a static lock shared with the cache read. refreshList clears the loading flag, and
 * searching is refused while it is set.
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
import com.alleno.ntsy_hospital.module.contacts.adapter.ContactDeptAdapter;
import com.alleno.ntsy_hospital.module.contacts.adapter.ContactDoctorAdapter;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDept;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.module.contacts.model.RefreshOnlineStateEvent;
import com.alleno.ntsy_hospital.module.message.AddPopupWindow;
import com.alleno.ntsy_hospital.module.message.MessageService;
import com.alleno.ntsy_hospital.module.message.activity.GroupListActivity;
import com.alleno.ntsy_hospital.module.message.model.Group;
import com.alleno.ntsy_hospital.module.personal.activity.MultiSearchActivity;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.rxbus.model.EventAction;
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
import com.alleno.txutils.util.PinyinConverter;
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
 * 通讯录内容Fragment
 */

public class ContactFragment extends BaseTitleFragment {

    /**
     * Set by newInstance to the fragment it creates, so it holds only the most recently created
     * one.
     */
    static ContactFragment instance;
    // 科室列表
    @BindView(R.id.recycler_view)
    XRecyclerView xrv;
    // 科室
    private List<ContactDept> depts = new ArrayList<>();
    @BindView(R.id.sv_simple)
    SimpleSearchView searchView;
    @BindView(R.id.rc_sidebar)
    SideBar sideBar;
    @BindView(R.id.tv_rc_popup_bg)
    TextView tvPopup;
    /**
     * Shown only while a load not started by a pull runs with no cached depts, and hidden again by
     * refreshList while hasCache is false.
     */
    @BindView(R.id.loading_indicatorview)
    View loadingView;
    /**
     * Both DAOs come from the ContactManager session when the fragment object is built, and the
     * network handler writes doctors through doctorDao.
     */
    private ContactDoctorDao doctorDao = ContactManager.getInstance().getDaoSession().getContactDoctorDao();
    private ContactDeptDao deptDao = ContactManager.getInstance().getDaoSession().getContactDeptDao();
    /**
     * Holds the results of the current search. doctorAdapter reads it and item clicks index into
     * it, so it is cleared and refilled before each notify.
     */
    private CopyOnWriteArrayList<ContactDoctor> doctors = new CopyOnWriteArrayList<>();
    private ContactDeptAdapter deptAdapter;
    private ContactDoctorAdapter doctorAdapter;
    /**
     * Static, so it is shared by every ContactFragment: the cache read in loadDeptsFromDb, which
     * runs on the calling thread, waits while a network result from any instance is being written.
     */
    private static final Object lock = new Object();
    private LinearLayoutManager layoutManager;
    private ApiCall request;
    /**
     * Set once the user pulls to refresh. While it is false, onStart disables pull-to-refresh and
     * may show the loading view.
     */
    private boolean refreshing = false;
    /**
     * Taken from the arguments, and every dept and doctor query filters on its id, so the fragment
     * must be created through newInstance with a non-null section.
     */
    private SectionBean section;
    /**
     * True when the last cache read found at least one top-level dept for this section. It decides
     * whether the next dept request is incremental and whether the loading view is used.
     */
    boolean hasCache = false;

    /**
     * The section is stored as a Serializable argument under "param1", which readArguments reads
     * back. Fragment arguments are kept when the system recreates the fragment.
     */
    public static ContactFragment newInstance(SectionBean sectionBean) {
        instance = new ContactFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", sectionBean);
        instance.setArguments(args);
        return instance;
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            section = (SectionBean) args.getSerializable("param1");
        }
    }

    @Override
    public void initView() {
        // Must run first, since the loads started below query by section.
        readArguments();
        ivLeft.setVisibility(View.GONE);
        // The adapter holds this same list object, so the list is only cleared and refilled, never
        // reassigned.
        depts.clear();
        deptAdapter = new ContactDeptAdapter(depts, false);
        deptAdapter.setItemClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(BaseQuickAdapter2 adapter, View v, int position) {
                // The position indexes depts directly, so depts must match what the adapter shows.
                ContactMultiDeptListActivity.start(getActivity(), depts.get(position), section);
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        xrv.setLayoutManager(layoutManager);
        xrv.setAdapter(deptAdapter);
        xrv.setRefreshProgressStyle(7);
        xrv.setLoadingMoreEnabled(false);
        xrv.setArrowImageView(R.drawable.iconfont_downgrey);
        // Starts a cached load plus the group and dept requests at once, and the listener set
        // below repeats this on each pull.
        loadDoctorGroups();
        xrv.refresh();
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // From now on, onStart leaves the pull gesture and the loading view alone.
                refreshing = true;
                loadDoctorGroups();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // 初始化用户和搜索
        initDoctorListAndSearch();
        // 右侧字母索引点击滑动监听事件
        sideBar.setVisibility(View.VISIBLE);
        sideBar.setIndexCharColor(getResources().getColor(R.color.colorPrimary));
        sideBar.setTextView(tvPopup);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // "@" is the sidebar's top entry and scrolls to the first row. Other letters go to
                // the first dept with that letter, and -1 means no dept has it, so nothing
                // scrolls.
                if (s.equals("@")) {
                    xrv.scrollToPosition(0);
                } else {
                    int position = deptAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        // 增加2个HeaderView
                        layoutManager.scrollToPositionWithOffset(position + 2, 0);
                    }
                }
            }
        });
        initTopButtons();
    }

    /**
     * 初始化搜索和添加按钮
     */
    private void initTopButtons() {
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setTag(R.mipmap.ic_search_white_q);
        ivRight.setImageResource(R.mipmap.ic_search_white_q);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening search is blocked while the loading flag is set, and refreshList clears
                // the flag.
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
                // The add popup is anchored to ivRight.
                new AddPopupWindow(getActivity()).showPopupWindow(ivRight);
            }
        });
    }

    /**
     * 构造群组Header
     */
    private View createGroupHeader() {
        // Returns null when the fragment is detached, since inflation needs the activity. Callers
        // pass the result straight to the list.
        if (!isAdded()) {
            return null;
        }
        // Reuses the dept row layout so the group entry looks like a dept row, and tapping it
        // opens the group list.
        View headerView = View.inflate(getActivity(), R.layout.item_contact_dept, null);
        TextView textView = headerView.findViewById(R.id.tv_contact_dept);
        ImageView imageView = headerView.findViewById(R.id.iv_header);
        imageView.setImageResource(R.drawable.ic_group_tag);
        textView.setText("群组");
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GroupListActivity.class));
            }
        });
        return headerView;
    }

    /**
     * 加载群组
     */
    private void loadDoctorGroups() {
        // 有时候正在通讯录加载时搜索，由于没有加载所有通讯录联系人，导致无搜索结果
        SharePrefUtils.setLoading(getActivity(), true);
        List<Group> groups = ContactManager.getInstance().getDaoSession().getGroupDao().loadAll();
        String lastPullTime = "";
        // The server is asked only for changes since the saved time when the same user as last
        // time is logged in and some groups are cached. Otherwise the empty time means a full
        // pull.
        if (AccountManager.isSameLastUser(getActivity()) && groups != null && groups.size() != 0) {
            lastPullTime = SharePrefUtils.getSavedUserString(getActivity());
        }
        final boolean fullGroupPull = TextUtils.isEmpty(lastPullTime);
        MessageService messageService = ServiceFactory.getService(MessageService.class);
        User user = SessionManager.fetchSysUsers(User.class);
        // Without a user name nothing is requested, and the method returns before the dept cache
        // is read. The loading flag set above is then left set and the list is not reloaded.
        if (user == null || TextUtils.isEmpty(user.getUsername())) {
            return;
        }
        request = messageService.getGroupUsers(user.getUsername(), lastPullTime);
        request.enqueue(new BaseNetworkCallback() {
            @Override
            public void onSuccess(Object response) {
                handleGroupResult((HttpResultNew<List<Group>>) response);
            }

            public void handleGroupResult(final HttpResultNew<List<Group>> result) {
                // Only a zero code with data is stored, and any other reply is ignored.
                if (result.getCode() == 0 && result.getData() != null) {
                    // Stored on a new thread so the database write stays off the UI thread. This
                    // write does not take lock.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SharePrefUtils.saveLoginTime(getActivity());
                                List<Group> groups = result.getData();
                                if (groups != null) {
                                    GroupDao groupDao = ContactManager.getInstance().getDaoSession().getGroupDao();
                                    for (Group group : groups) {
                                        // Each group's members are flattened into two parallel
                                        // JSON lists, usernames and names in the same order. A
                                        // group with no members gets two empty lists.
                                        List<String> memberIds = new CopyOnWriteArrayList<String>();
                                        List<String> memberNames = new CopyOnWriteArrayList<String>();
                                        if (group.getMembers() != null && group.getMembers().size() > 0) {
                                            for (ContactDoctor m : group.getMembers()) {
                                                memberIds.add(m.getUsername());
                                                memberNames.add(m.getName());
                                            }
                                        }
                                        group.setMemberIds(JsonUtils.toJson(memberIds));
                                        group.setMemberNames(JsonUtils.toJson(memberNames));

                                        if (TextUtils.isEmpty(group.getAvatar())) {
                                            group.setAvatar(AvatarUtils.getDefaultAvatar());
                                        }
                                    }
                                    // On a full pull, clears every cached group before inserting
                                    // the new ones, so a group missing from this response is
                                    // dropped; an incremental pull keeps the cached groups.
                                    if (fullGroupPull) {
                                        groupDao.deleteAll();
                                    }
                                    groupDao.insertOrReplaceInTx(groups);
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

            @Override
            public void onError(TxException exception) {

            }
        });
        // Runs right after the group request is queued, without waiting for its reply.
        loadDeptsFromDb();
    }

    /**
     * 加载科室
     */
    private void loadDeptsFromDb() {
        // Held for the whole cache read and while the dept request is queued, so a network result
        // being written cannot interleave with refilling depts.
        synchronized (lock) {
            depts.clear();
            org.greenrobot.greendao.query.QueryBuilder<ContactDept> queryBuilder = ContactManager.getInstance().getDaoSession().getContactDeptDao().queryBuilder();
            // Only this section's top-level depts, those with no parent id, are listed.
            List<ContactDept> deptsTemp = queryBuilder.where(ContactDeptDao.Properties.Section_id.eq(section.getId()))
                    .where(ContactDeptDao.Properties.Parent_dept_id.isNull())
                    .list();
            int count = deptsTemp.size();
            if (deptsTemp != null && count > 0) {
                // Sorted by ContactDept's natural order before showing.
                Collections.sort(deptsTemp);
                depts.addAll(deptsTemp);
                deptsTemp.clear();
            }
            // 然后增量更新通讯录
            requestDepts();
            // Set after requestDepts has read it, so each request decides between full and
            // incremental from the previous cache read. The first request of a fragment sees false
            // and pulls everything.
            hasCache = depts != null && count > 0;
            // Clears the loading flag and redraws from the cache before the network reply arrives.
            refreshList();
        }
    }

    /**
     * 请求科室，并缓存，缓存后本地存储时部分ContactDept字段已被网络返回值覆盖
     * ，部分ContactDept字段已被计算
     */
    private void requestDepts() {
        // Reads the pull time saved by the last handled dept result.
        String lastPullTime = SharePrefUtils.getString(getActivity(), "skdjfhkls"); // lastPullTime
        // An empty pull time asks for the full list, and only then does the handler below replace
        // all of this section's cached depts and doctors.
        if (!hasCache) { //如果读取存储失败，则全部拉取一次
            lastPullTime = "";
        }
        final boolean fullDeptPull = TextUtils.isEmpty(lastPullTime);
        call = ServiceFactory.getService(ContactApi.class).getDeptList(lastPullTime);
        call.enqueue(new BaseNetworkCallback() {
            @Override
            public void onSuccess(Object response) {
                handleDeptResult((HttpResultNew<List<ContactDept>>) response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Returns if unbinding has cleared the view fields, so no list method runs on a
                // destroyed view.
                if (null == ContactFragment.this || null == xrv) {
                    return;
                }
                xrv.refreshComplete();
                // Headers are removed first, so only the new group header is added back.
                xrv.removeAllHeaderView();
                View headerView = createGroupHeader();
                xrv.addSingleHeaderView(headerView);
                // Re-enables the pull gesture that onStart disabled.
                xrv.setPullRefreshEnabled(true);
            }

            @Override
            public void onStart(retrofit2.Call call) {
                super.onStart(call);
                // Only loads not started by a pull lock the gesture. The loading view covers the
                // list only when no cached depts are shown.
                if (!refreshing) {
                    if (null != xrv) {
                        xrv.setPullRefreshEnabled(false);
                    }
                    if (!hasCache && null != loadingView) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                }
            }

            public void handleDeptResult(final HttpResultNew<List<ContactDept>> result) {
                // Only a zero code with data is handled. On any other code nothing is written or
                // redrawn here.
                if (result.getCode() == 0 && result.getData() != null) {
                    // Parsing and storing run on the ExecutorHelper pool while holding lock, so
                    // they cannot overlap the cache read or another result.
                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            Log.e("thread", Thread.currentThread() + "");
                            synchronized (lock) {
                                try {
                                    // The new pull time is recorded first, before any row is
                                    // written.
                                    SharePrefUtils.putString(getActivity(), "skdjfhkls", DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));
                                    List<ContactDept> callDeptsPart = new ArrayList<>();
                                    List<ContactDept> callDepts = new ArrayList<>();
                                    if (result.getData() != null) {
                                        for (ContactDept dept : result.getData()) {
                                            // For example, a name whose pinyin is "erke" gets
                                            // pinyin "erke" and letter "E". Pinyin starting with a
                                            // digit or sign gets "#". An empty conversion gets "#"
                                            // with empty pinyin, and a null one gets "#" with no
                                            // pinyin set.
                                            String defaultLetter = "#";
                                            String pinYin = dept.getDept_name();
                                            String letter = PinyinConverter.getInstance().toPinyin(pinYin);
                                            if (letter != null) {
                                                if (letter.length() > 0) {
                                                    defaultLetter = letter.substring(0, 1).toUpperCase();
                                                }
                                                dept.setPinyin(letter);
                                            }
                                            if (defaultLetter.matches("[A-Z]")) {
                                                dept.setLetter(defaultLetter.toUpperCase());
                                            } else {
                                                dept.setLetter("#");
                                            }
                                            // Depts with no parent id are also kept in
                                            // callDeptsPart as the top-level list a full pull
                                            // shows. Every dept, top-level or not, is tagged with
                                            // this section and stored.
                                            if (TextUtils.isEmpty(dept.getParent_dept_id())) {
                                                callDeptsPart.add(dept);
                                            }
                                            dept.setSection_id(section.getId());
                                            callDepts.add(dept);
                                        }
                                    }
                                    // Both lists are sorted in ContactDept's natural order.
                                    Collections.sort(callDepts);
                                    Collections.sort(callDeptsPart);
                                    ContactDeptDao deptDao = ContactManager.getInstance().getDaoSession().getContactDeptDao();
                                    // On a full pull, replaces this section's depts as a whole;
                                    // an incremental pull replaces only the depts it returns
                                    // (rows have local keys, so they are deleted, then inserted).
                                    List<String> pulledCodes = new ArrayList<>();
                                    for (ContactDept dept : callDepts) {
                                        pulledCodes.add(dept.getDept_code());
                                    }
                                    org.greenrobot.greendao.query.QueryBuilder<ContactDept> oldDepts = deptDao.queryBuilder().where(ContactDeptDao.Properties.Section_id.eq(section.getId()));
                                    if (!fullDeptPull) {
                                        oldDepts.where(ContactDeptDao.Properties.Dept_code.in(pulledCodes));
                                    }
                                    // Deletes in the database without clearing cached entity
                                    // objects from the greenDAO session.
                                    oldDepts.buildDelete().executeDeleteWithoutDetachingEntities();
                                    deptDao.insertOrReplaceInTx(callDepts);
                                    // Deletes the doctors of this section and doctors with no
                                    // section (on an incremental pull only those of the returned
                                    // depts); then every user from every dept is added, each
                                    // tagged with this section.
                                    org.greenrobot.greendao.query.QueryBuilder<ContactDoctor> oldDoctors = doctorDao.queryBuilder().whereOr(ContactDoctorDao.Properties.Section_id.isNull(), ContactDoctorDao.Properties.Section_id.eq(section.getId()));
                                    if (!fullDeptPull) {
                                        oldDoctors.where(ContactDoctorDao.Properties.Dept_code.in(pulledCodes));
                                    }
                                    oldDoctors.buildDelete().executeDeleteWithoutDetachingEntities();
                                    List<ContactDoctor> allContacts = new ArrayList<>();
                                    allContacts.clear();
                                    for (int i = 0; i < callDepts.size(); i++) {
                                        // A dept without a user list adds no users.
                                        if (callDepts.get(i).getUsers() == null) {
                                            continue;
                                        }
                                        // Users are tagged with this section so the search and the
                                        // next delete find them.
                                        for (ContactDoctor contact : callDepts.get(i).getUsers()) {
                                            contact.setSection_id(section.getId());
                                            allContacts.add(contact);
                                        }
                                    }
                                    doctorDao.insertOrReplaceInTx(allContacts);
                                    callDepts.clear();
                                    // 更新父科室UI，去除父科室一样的科室
                                    final List<ContactDept> shownDepts = fullDeptPull ? callDeptsPart : deptDao.queryBuilder().where(ContactDeptDao.Properties.Section_id.eq(section.getId())).where(ContactDeptDao.Properties.Parent_dept_id.isNull()).list();
                                    Collections.sort(shownDepts);
                                    // When the fragment is detached, depts is left as it was.
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The list is changed on the UI thread together with
                                                // the notify that follows.
                                                depts.clear();
                                                depts.addAll(shownDepts);
                                                deptAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                    // Clears the loading flag and redraws once more. It returns
                                    // early if the fragment is detached.
                                    refreshList();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                deptAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    };
                    ExecutorHelper.getInstance().execute(task);
                } else {
                    result.getCode();
                }
            }

            @Override
            public void onError(TxException exception) {
                // Drops the shown depts and rebuilds the group header. The adapter is notified
                // even when the view is gone.
                if (null != ContactFragment.this && null != xrv) {
                    depts.clear();
                    xrv.refreshComplete();
                    xrv.removeAllHeaderView();
                    View headerView = createGroupHeader();
                    xrv.addSingleHeaderView(headerView);
                }
                deptAdapter.notifyDataSetChanged();
            }
        });
    }

    private void refreshList() {
        // The flag is cleared before the detached check, so a detached fragment still ends the
        // loading state.
        SharePrefUtils.setLoading(getActivity(), false);
        if (getActivity() == null || !isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loading view is hidden only when hasCache is false, matching when onStart
                // shows it.
                if (!hasCache && null != loadingView) {
                    loadingView.setVisibility(View.GONE);
                }
                if (deptAdapter != null) {
                    deptAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 初始化用户列表和搜索
     */
    private void initDoctorListAndSearch() {
        // The adapter shares the doctors list, so search results show after each notify.
        doctorAdapter = new ContactDoctorAdapter(doctors, false);
        doctorAdapter.setItemClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(BaseQuickAdapter2 adapter, View v, int position) {
                ContactInfoActivity.start(getActivity(), doctors.get(position));
            }
        });
        // 搜索设置
        searchView.setOnTextChangeListener(new SimpleSearchView.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Typing is refused while loading, but clearing the box is still allowed.
                if (!TextUtils.isEmpty(s) && SharePrefUtils.isLoading(getActivity())) {
                    showToast("通讯录尚未加载完成，请稍后");
                    return;
                }
                if (null == xrv) {
                    return;
                }
                // Text shorter than 3 bytes keeps the dept list. One or two ASCII letters such as
                // "ab" (2 bytes) stay there, while "abc" or a single Chinese character (3 bytes in
                // UTF-8, the Android default) starts a search.
                if (TextUtils.isEmpty(s) || s.toString().getBytes().length < 3) {
                    // The group header is added back because the search branch removed all
                    // headers.
                    xrv.addSingleHeaderView(createGroupHeader());
                    sideBar.setVisibility(View.VISIBLE);
                    doctors.clear();
                    // The adapter is swapped only when the mode changes, and pull-to-refresh is
                    // switched along with it.
                    if (!(xrv.getAdapter() instanceof ContactDeptAdapter)) {
                        xrv.setAdapter(deptAdapter);
                        xrv.setPullRefreshEnabled(true);
                    }
                } else {
                    sideBar.setVisibility(View.GONE);
                    xrv.removeAllHeaderView();
                    if (!(xrv.getAdapter() instanceof ContactDoctorAdapter)) {
                        xrv.setAdapter(doctorAdapter);
                        xrv.setPullRefreshEnabled(false);
                    }
                    doctors.clear();
                    // 筛选并加载
                    List<ContactDoctor> contacts = ContactManager.getInstance().searchDoctorsBySection((String) s, section.getId());
                    if (contacts != null) {
                        doctors.addAll(contacts);
                    }
                    doctorAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact;
    }

    private Subscription tabSubscription;

    @Override
    public void loadData() {
        // The subscription is empty; both are unsubscribed when the view is destroyed.
        subscription = RxBus.getInstance().toObservable(RefreshOnlineStateEvent.class).subscribe(new Action1<RefreshOnlineStateEvent>() {
            @Override
            public void call(RefreshOnlineStateEvent event) {
            }
        });
        // 点击已经选中的主页面时刷新
        tabSubscription = RxBus.getInstance().toObservable(EventAction.class).subscribe(new Action1<EventAction>() {
            @Override
            public void call(EventAction event) {
                // Refreshes only on an "EventHomeTabPos" event whose click lands on the already
                // selected tab, when that tab is position 1.
                if (TextUtils.equals("EventHomeTabPos", event.id)) {
                    if (event.currentPos == 1 && event.clickPos == event.currentPos) {
                        if (null != xrv) {
                            xrv.refresh();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribed before the base class tears the view down, so no tab event reaches a
        // destroyed list.
        if (tabSubscription != null) tabSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void setTitleName(TextView textView) {
        textView.setText("通讯录");
    }

    @Override
    protected void onNetStateChanged(int netstate) {
        // A net state of 3 starts a refresh, and other states do nothing.
        if (3 == netstate) {
            if (null != xrv) {
                xrv.refresh();
            }
        }
    }
}
