/*
 * Searches one keyword across recent chat sessions, team groups, contact departments and doctors,
 * and lists the matches in one RecyclerView, with a section label on the first item of each
 * category. A submitted word (from the keyboard search key or a history tap) goes through
 * submitSearch, which saves it to the local history table, runs performSearch and reloads the
 * horizontal history strip. performSearch filters the sessions and teams cached by
 * loadSessionsAndTeams, queries department rows through greenDAO and gets doctors from
 * ContactManager, keeping only the categories allowed by searchMode. The checkbox keys set
 * searchMode; resetMode or an empty result sets it back to -1.
 */
package com.alleno.ntsy_hospital.module.personal.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.greendao.ContactDeptDao;
import com.alleno.ntsy_hospital.greendao.ContactDoctorDao;
import com.alleno.ntsy_hospital.greendao.FuncItemDao;
import com.alleno.ntsy_hospital.greendao.GroupDao;
import com.alleno.ntsy_hospital.greendao.MultiSearchInfoDao;
import com.alleno.ntsy_hospital.module.contacts.activity.ContactInfoActivity;
import com.alleno.ntsy_hospital.module.contacts.activity.ContactMultiDeptListActivity;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDept;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.module.function.model.FuncItem;
import com.alleno.ntsy_hospital.module.mdt.MDTWebActivity;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.message.model.Group;
import com.alleno.ntsy_hospital.module.personal.adapter.MultiSearchAdapter;
import com.alleno.ntsy_hospital.module.personal.adapter.MultiSearchHistoryAdapter;
import com.alleno.ntsy_hospital.module.personal.model.MultiSearchInfo;
import com.alleno.ntsy_hospital.module.personal.model.MultiSearchResult;
import com.alleno.ntsy_hospital.ui.OnNoDoubleClickListener;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.ntsy_hospital.utils.ContactManager;
import com.alleno.ntsy_hospital.utils.DisplayNameUtils;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.util.KeyboardUtils;
import com.alleno.txutils.util.ToastUtils;
import com.alleno.txutils.widget.CleanableEditText;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own editor-action listener, so the keyboard's search key reaches onEditorAction; the
 * annotated view fields are filled by ButterKnife.bind in onCreate.
 */
public class MultiSearchActivity extends BaseTitleActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.cet_search)
    CleanableEditText cetSearch;
    @BindView(R.id.rcv_search)
    RecyclerView rcvSearch;
    @BindView(R.id.tv_tag_history)
    TextView tvTagHistory;
    @BindView(R.id.rcv_search_result)
    RecyclerView rcvSearchResult;
    @BindView(R.id.tv_tag_result)
    TextView tvTagResult;
    @BindView(R.id.ll_history)
    RelativeLayout llHistory;
    @BindView(R.id.bt_key0)
    CheckBox btKey0;
    @BindView(R.id.bt_key1)
    CheckBox btKey1;
    @BindView(R.id.bt_key2)
    CheckBox btKey2;
    @BindView(R.id.bt_key3)
    CheckBox btKey3;
    @BindView(R.id.bt_key4)
    CheckBox btKey4;
    @BindView(R.id.bt_key5)
    CheckBox btKey5;
    @BindView(R.id.ll_tools)
    LinearLayout llTools;
    /**
     * Filled asynchronously by the queryRecentContacts callback; until that runs it is null,
     * filterSessions returns null and session matches are skipped.
     */
    private List<RecentContact> recentContacts;
    /**
     * Loaded synchronously in loadSessionsAndTeams and never refreshed while the screen is open.
     */
    private List<Team> teams;
    private MultiSearchHistoryAdapter historyAdapter;
    private MultiSearchAdapter resultAdapter;
    /**
     * Last searched word; performSearch overwrites it, also with an empty string, and
     * restoreSearch replays it when a category key is chosen.
     */
    private String keyword;
    /**
     * Backing list of historyAdapter, newest first; loadHistory refills it in place so the adapter
     * keeps the same list reference.
     */
    private List<MultiSearchInfo> historyList = new ArrayList<>();
    /**
     * Backing list of resultAdapter, rebuilt in place by every performSearch; the click handler
     * indexes into it by adapter position.
     */
    private List<MultiSearchResult> resultList = new ArrayList<>();
    /**
     * Lets the anonymous listeners below pass this Activity as the context for starting screens
     * and toasts.
     */
    private Activity activity = this;
    /**
     * DAOs taken from ContactManager's shared DaoSession; the history DAO gets one new
     * MultiSearchInfo row per submitted word, so repeated words are stored again.
     */
    private MultiSearchInfoDao searchInfoDao = ContactManager.getInstance().getDaoSession().getMultiSearchInfoDao();
    private ContactDoctorDao contactDoctorDao = ContactManager.getInstance().getDaoSession().getContactDoctorDao();
    private ContactDeptDao contactDeptDao = ContactManager.getInstance().getDaoSession().getContactDeptDao();
    private FuncItemDao funcItemDao = ContactManager.getInstance().getDaoSession().getFuncItemDao();
    private GroupDao groupDao = ContactManager.getInstance().getDaoSession().getGroupDao();


    /**
     * Values for searchMode. performSearch checks only sessionTab, groupTab and contactTab; keys 3
     * and 5 open web pages and never assign patientTab or articleTab.
     */
    private final int sessionTab = 1;//搜索最近会话
    private final int groupTab = 2;//搜索我的群组
    private final int contactTab = 3;//搜索通讯录（名字，科室）
    private final int patientTab = 4;//搜索我的患者
    private final int workTab = 5;//搜索我的工作台
    private final int articleTab = 6;//搜索我的文章

    private SectionBean currentTab;
    /**
     * -1 means every category is searched; otherwise it holds the tab constant set by the last key
     * checkbox.
     */
    private int searchMode = -1;
    /**
     * Cap on history entries shown; loadHistory skips the cap when this is -1.
     */
    private int historyLimit = 100;

    @Override
    public int getViewByXml() {
        return R.layout.activity_multi_search;
    }

    @Override
    public void initView() {
        bindKeyListeners();
        cetSearch.setOnEditorActionListener(this);
        // Only the change to empty text is handled here: clearing the box runs performSearch with
        // an empty word, which empties the results and shows the key bar. Typing does not search
        // until the keyboard search key is pressed.
        cetSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    performSearch("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        historyAdapter = new MultiSearchHistoryAdapter(historyList);
        // History chips scroll horizontally in a single row.
        rcvSearch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcvSearch.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Tapping a chip fills the box and resubmits the word, so it is stored as a new
                // history row and appears first after the reload.
                String input = historyList.get(position).getInputWord();
                if (!TextUtils.isEmpty(input)) {
                    cetSearch.setText(input);
                    submitSearch(input);
                }
            }
        });

        resultAdapter = new MultiSearchAdapter(resultList, false, false);
        rcvSearchResult.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        rcvSearchResult.setAdapter(resultAdapter);
        rcvSearchResult.setHasFixedSize(true);
        // Opens a screen based on the runtime type of the object in each MultiSearchResult.
        // Departments and doctors open contact screens, function items open a web page, and groups
        // and recent contacts open a team or P2P chat.
        resultAdapter.setItemClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(BaseQuickAdapter2 adapter, View view, int position) {
                Object object = resultList.get(position).getObject();
                if (object instanceof ContactDept) {
                    ContactDept contactDept = (ContactDept) object;
                    ContactMultiDeptListActivity.start(activity, contactDept, MessageDataEx.getCurrentTabPos());
                } else if (object instanceof ContactDoctor) {
                    ContactDoctor contactDoctor = (ContactDoctor) object;
                    ContactInfoActivity.start(activity, contactDoctor);
                } else if (object instanceof FuncItem) {
                    FuncItem item = (FuncItem) object;
                    String url = item.getHome_url();
                    // A function item with no home URL shows the under-construction toast. One
                    // with state 0 shows the not-enabled toast. Neither one navigates, and the URL
                    // check runs first.
                    if (TextUtils.isEmpty(url)) {
                        Toast.makeText(activity, "正在建设中，敬请期待", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (item.getState() == 0) {
                        Toast.makeText(activity, "该功能未启用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Outside the tab whose alias is "yhgzz", a URL ending in '=' gets the current
                    // tab's id appended as the parameter value. For example "…?id=" becomes
                    // "…?id=12" when the tab id is 12.
                    if (!TextUtils.equals("yhgzz", MessageDataEx.getCurrentTabPos().getAlias()) && url.endsWith("=")) {
                        url += MessageDataEx.getCurrentTabPos().getId();
                    }
                    MDTWebActivity.start(activity, new HybridActivityParams().setUrl(url));
                } else if (object instanceof Group) {
                    Group group = (Group) object;
                    // Group ids are copied from Team.getId in filterGroups, so they are valid team
                    // session ids.
                    NimUIKit.startTeamSession(activity, String.valueOf(group.getId()));
                } else if (object instanceof RecentContact) {
                    RecentContact contact = (RecentContact) object;
                    // Recent contacts whose session type is neither Team nor P2P do nothing on
                    // click.
                    if (contact.getSessionType() == SessionTypeEnum.Team) {
                        NimUIKit.startTeamSession(activity, contact.getContactId());
                    } else if (contact.getSessionType() == SessionTypeEnum.P2P) {
                        NimUIKit.startP2PSession(activity, contact.getContactId());
                    }
                }
            }
        });

    }

    /**
     * Runs after a category key is chosen. It hides the key bar and reruns the last keyword
     * through submitSearch under the new searchMode, which also stores that word in history again.
     * With no previous keyword, only the bar is hidden.
     */
    private void restoreSearch() {
        //恢复查找之前的关键词
        llTools.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(keyword)) {
            submitSearch(keyword);
        }
    }

    @Override
    public void initData() {
        // History is loaded first. Then the session and team caches that performSearch reads are
        // filled, and the result label is hidden.
        loadHistory();
        loadSessionsAndTeams();
        resetTabState();
    }


    /**
     * 加载本地最近会话和群组
     */
    private void loadSessionsAndTeams() {
        // The recent-contact query is asynchronous, so a search run before onResult fires finds no
        // sessions. The code and exception arguments are not checked; recentContacts takes
        // whatever list the callback passes.
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                        recentContacts = recents;
                    }
                });
        // Blocks the calling thread until the local team list is returned.
        teams = NIMClient.getService(TeamService.class).queryTeamListBlock();
    }

    /**
     * Matches when the displayed session title contains the keyword (case-sensitive
     * String.contains). Returns null when no recent contacts are cached and an empty list when
     * none match; performSearch adds nothing in either case.
     */
    public List<RecentContact> filterSessions(String keyword) {
        List<RecentContact> searchResultContacts = new ArrayList<>();
        searchResultContacts.clear();

        if (recentContacts != null && recentContacts.size() > 0) {
            for (RecentContact contact : recentContacts) {
                String contactName = DisplayNameUtils.getSessionTitle(contact);
                if (!TextUtils.isEmpty(contactName) && contactName.contains(keyword)) {
                    searchResultContacts.add(contact);
                }
            }
        } else {
            return null;
        }
        return searchResultContacts;
    }


    /**
     * Uses the same substring rule on team names. Each matching Team is copied into a new Group
     * carrying icon, id and name, so the result list holds Group objects that the click handler
     * recognizes.
     */
    public List<Group> filterGroups(String keyword) {
        List<Group> searchResultGroups = new ArrayList<>();
        searchResultGroups.clear();
        if (teams != null && teams.size() > 0) {
            for (Team team : teams) {
                String teamName = team.getName();
                if (!TextUtils.isEmpty(teamName) && teamName.contains(keyword)) {
                    Group group = new Group();
                    group.setAvatar(team.getIcon());
                    group.setId(team.getId());
                    group.setName(teamName);
                    searchResultGroups.add(group);
                }
            }
        } else {
            return null;
        }
        return searchResultGroups;
    }

    private void resetTabState() {
        tvTagResult.setVisibility(View.GONE);
        // Snapshot of the current tab from MessageDataEx; the click handler reads MessageDataEx
        // again instead of this field.
        currentTab = MessageDataEx.getCurrentTabPos();
    }

    /**
     * Reverses loadAll so the newest stored row comes first, then keeps at most historyLimit
     * entries. For example, 120 stored words show the 100 newest. The history section is hidden
     * when the table is empty.
     */
    private void loadHistory() {
        List<MultiSearchInfo> cacheList = searchInfoDao.loadAll();
        Collections.reverse(cacheList);
        if (cacheList != null && cacheList.size() > 0) {
            //控制一下数量
            if (-1 != historyLimit && cacheList.size() > historyLimit) {
                // subList is a view on cacheList; addAll below copies its elements into
                // historyList.
                cacheList = cacheList.subList(0, historyLimit);
            }
            llHistory.setVisibility(View.VISIBLE);
        } else {
            llHistory.setVisibility(View.GONE);
        }
        // historyList is cleared and refilled in place rather than replaced, because
        // historyAdapter holds this list.
        historyList.clear();
        historyList.addAll(cacheList);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setTitleName(TextView tv_title_name) {
        // The shared title bar is hidden; the iv_left_back view handled in onViewClicked provides
        // back navigation.
        rlTitle.setVisibility(View.GONE);
        tv_title_name.setText("搜索");
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action submits. Returning false leaves the event unconsumed, so the
        // editor's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = v.getEditableText().toString();
            submitSearch(keyword);
        }
        return false;
    }

    /**
     * Hides the soft keyboard. A non-empty word is saved as a new history row before it is
     * searched. History is reloaded even for an empty word, where no search runs.
     */
    private void submitSearch(String keyword) {
        if (KeyboardUtils.isSoftInputVisible(cetSearch, this)) {
            KeyboardUtils.hideSoftInput(cetSearch, this);
        }
        if (!TextUtils.isEmpty(keyword)) {
            MultiSearchInfo searchInfo = new MultiSearchInfo();
            searchInfo.setInputWord(keyword);
            searchInfoDao.insert(searchInfo);
            performSearch(keyword);
        }
        loadHistory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler of this class to the inflated layout
        // after super.onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_left_back, R.id.tv_tag_history_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back:
                // Back first leaves a category mode, restoring the hint and key bar. The screen
                // finishes only when searchMode is already -1.
                if (searchMode == -1) {
                    finish();
                } else {
                    resetMode();
                }
                break;
            case R.id.tv_tag_history_clear:
                // Deletes every stored history row; loadHistory then finds the table empty and
                // hides the history section.
                searchInfoDao.deleteAll();
                historyList.clear();
                loadHistory();
                break;
        }
    }

    /**
     * Returns to all-category mode. The null check covers calls made after unbind has set
     * cetSearch to null.
     */
    private void resetMode() {
        searchMode = -1;
        if (cetSearch != null) {
            cetSearch.setHint("搜索关键词");
            llTools.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds resultList in a fixed order: sessions, groups, departments, doctors. A category is
     * included when searchMode is -1 or equals its tab. Its first item carries the section label
     * and the rest carry "", so two matching groups get "我的群组" and "". An empty keyword skips
     * every query.
     */
    private void performSearch(String keyword) {
        this.keyword = keyword;
        resultList.clear();
        if (!TextUtils.isEmpty(keyword)) {
            //搜索会话列表
            List<RecentContact> filterContacts = filterSessions(keyword);
            if (filterContacts != null) {
                if (searchMode == -1 || searchMode == sessionTab) {
                    for (int i = 0; i < filterContacts.size(); i++) {
                        if (i == 0) {
                            resultList.add(new MultiSearchResult(filterContacts.get(i), "会话"));
                        } else {
                            resultList.add(new MultiSearchResult(filterContacts.get(i), ""));
                        }
                    }
                }
            }
            //搜索群组列表
            List<Group> filterGroups = filterGroups(keyword);
            if (filterGroups != null) {
                if (searchMode == -1 || searchMode == groupTab) {
                    for (int i = 0; i < filterGroups.size(); i++) {
                        if (i == 0) {
                            resultList.add(new MultiSearchResult(filterGroups.get(i), "我的群组"));
                        } else {
                            resultList.add(new MultiSearchResult(filterGroups.get(i), ""));
                        }
                    }
                }
            }
            //搜索科室列表
            List<ContactDept> filterDepts = contactDeptDao.queryBuilder().where(ContactDeptDao.Properties.Dept_name.like("%" + keyword + "%")).list();
            if (filterDepts != null) {
                if (searchMode == -1 || searchMode == contactTab) {
                    for (int i = 0; i < filterDepts.size(); i++) {
                        if (i == 0) {
                            resultList.add(new MultiSearchResult(filterDepts.get(i), "通讯录"));
                        } else {
                            resultList.add(new MultiSearchResult(filterDepts.get(i), ""));
                        }
                    }
                }
            }
            // Doctors pass through ContactManager.sortAndDedupe before listing. The first doctor
            // gets the "通讯录" label even when departments already started a section with it.
            List<ContactDoctor> doctors = ContactManager.getInstance().searchDoctors(keyword);
            if (doctors != null) {
                if (searchMode == -1 || searchMode == contactTab) {
                    List<ContactDoctor> doctors1 = ContactManager.getInstance().sortAndDedupe(doctors);
                    for (int i = 0; i < doctors1.size(); i++) {
                        if (i == 0) {
                            resultList.add(new MultiSearchResult(doctors1.get(i), "通讯录"));
                        } else {
                            resultList.add(new MultiSearchResult(doctors1.get(i), ""));
                        }
                    }
                }
            }
        }
        // Any result hides the key bar and shows the result label. With no results the mode is
        // reset and the key bar returns. The toast appears only for a non-empty keyword, so
        // clearing the box stays silent.
        if (resultList.size() > 0) {
            tvTagResult.setVisibility(View.VISIBLE);
            llTools.setVisibility(View.GONE);
        } else {
            resetMode();
            llTools.setVisibility(View.VISIBLE);
            tvTagResult.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(keyword)) { // 输入框不为空，且搜索结果为空的时候，提示：无搜索结果
                ToastUtils.showShortGlobal("无搜索结果");
            }
        }
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Keys 0, 1, 2 and 4 set searchMode and the hint, then replay the last keyword. Keys 3 and 5
     * open web pages in MDTWebActivity and leave the mode unchanged. Each listener runs on every
     * checked-state change, whether the box is being checked or unchecked.
     */
    private void bindKeyListeners() {
        btKey0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                searchMode = sessionTab;
                cetSearch.setHint("搜索最近会话");
                restoreSearch();
            }
        });
        btKey1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                searchMode = groupTab;
                cetSearch.setHint("搜索我的群组");
                restoreSearch();
            }
        });
        btKey2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                searchMode = contactTab;
                cetSearch.setHint("搜索通讯录");
                restoreSearch();
            }
        });
        btKey3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String url = "https://portal.example:18081/front/hospital/#/patientSearch";
                MDTWebActivity.start(activity, new HybridActivityParams().setUrl(url));
            }
        });
        btKey4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                searchMode = workTab;
                cetSearch.setHint("搜索工作台");
                restoreSearch();
            }
        });
        btKey5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // String.format fills the section_id parameter with an empty string.
                String url = String.format("https://portal.example:18081/front/hospital/#/chronic-doctor-front/#/articles?section_id=%s", "");
                MDTWebActivity.start(activity, new HybridActivityParams().setUrl(url));
            }
        });
    }


}
