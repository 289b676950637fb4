/*
 * Shows the current section's contact list for picking where to forward a patient message, or as a
 * plain department list. initView builds one multi-type list: kept recent conversations, then a
 * fixed group-list row, then departments that have doctors. The data is loaded on a worker thread
 * into fresh lists, and the shared lists are swapped on the main thread. Typing enough text swaps
 * in a doctor search adapter, and the side letter bar scrolls to department sections. In share
 * mode the activity registers for EventBus. A sticky PatientMessage supplies the payload that
 * conversation and search clicks pass to PatientShareDialog.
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

import cn.rongcloud.contactcard.patient.PatientMessage;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseRxTitleActivity;
import com.alleno.ntsy_hospital.greendao.ContactDeptDao;
import com.alleno.ntsy_hospital.greendao.ContactDoctorDao;
import com.alleno.ntsy_hospital.greendao.GroupDao;
import com.alleno.ntsy_hospital.module.contacts.adapter.ContactDeptAdapter;
import com.alleno.ntsy_hospital.module.contacts.adapter.ShareTalkSearchAdapter;
import com.alleno.ntsy_hospital.module.contacts.adapter2.DeptAdapter;
import com.alleno.ntsy_hospital.module.contacts.adapter2.GroupAdapter;
import com.alleno.ntsy_hospital.module.contacts.adapter2.RecentContactAdapter;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDept;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.module.contacts.model.ShareTalkItem;
import com.alleno.ntsy_hospital.module.message.activity.GroupListActivity;
import com.alleno.ntsy_hospital.module.message.provider.PatientShareDialog;
import com.alleno.ntsy_hospital.ui.OnNoDoubleClickListener;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.ntsy_hospital.utils.ContactManager;
import com.alleno.ntsy_hospital.widget.LoadingDialog;
import com.alleno.ntsy_hospital.widget.SimpleSearchView;
import com.alleno.txutils.widget.SideBar;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nim.uikit.utils.MessageDataEx;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 医生通讯录列表入口
 */
public class ShareListActivity extends BaseRxTitleActivity {
    @BindView(R.id.recycler_view)
    RecyclerView xrv;
    @BindView(R.id.rl_select_show)
    View vSelectShow;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.recycler_select_view)
    RecyclerView rvSelect;
    @BindView(R.id.sv_simple)
    SimpleSearchView searchView;
    @BindView(R.id.rc_sidebar)
    SideBar sideBar;
    @BindView(R.id.tv_rc_popup_bg)
    TextView tvPopup;

    private LinearLayoutManager layoutManager;
    private MultiTypeAdapter adapter;
    /**
     * Holds every department of the current section, including ones with no doctors; only the
     * filtered copy reaches the list.
     */
    private List<ContactDept> depts;
    /**
     * The same list instance is handed to DeptAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<ContactDept> deptsWithUsers = new ArrayList<>();
    private ContactDoctorDao doctorDao = ContactManager.getInstance().getDaoSession().getContactDoctorDao();
    private ContactDeptDao deptDao = ContactManager.getInstance().getDaoSession().getContactDeptDao();


    /**
     * Set in setTitleName from the groupId and is_select extras.
     */
    private boolean isSelectMode; //选择人模式
    private String groupId;


    private Activity activity;
    private GroupDao groupDao;


    // 病人消息转发
    private RecentContactAdapter conversationAdapter;
    private List<Conversation> conversations;
    private DeptAdapter deptAdapter;
    private Items items;
    /**
     * Row index offset of the first department: kept conversations plus the group row. With 4 kept
     * conversations it becomes 5 (rows 0–3 conversations, row 4 group). It stays 1 when there are
     * no recent conversations.
     */
    private int sectionOffset = 1;
    private boolean isShareTo;
    /**
     * Stays null until the sticky event arrives, and click handlers do nothing while it is null.
     */
    private PatientMessage patientMessage;
    /**
     * Backs ShareTalkSearchAdapter and is cleared and refilled on every text change.
     */
    private List<ShareTalkItem> searchItems = new ArrayList<>();
    private ShareTalkSearchAdapter searchAdapter;
    @Override
    public int getViewByXml() {
        return R.layout.activity_share_list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Adapters are created before setAdapter so the list never runs without one. loadData runs off
     * the main thread and posts its list swap with runOnUiThread before the notify below is
     * posted. The main looper runs those in order, so the notify sees the new items.
     */
    @Override
    public void initView() {
        activity = this;
        groupDao = ContactManager.getInstance().getDaoSession().getGroupDao();
        initAdapters();
        initListeners();
        layoutManager = new LinearLayoutManager(this);
        xrv.setLayoutManager(layoutManager);
        xrv.setAdapter(adapter);
        xrv.setItemAnimator(null);

        final LoadingDialog dialog = new LoadingDialog.Builder(this)
                .create();
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // items is filled on the main thread just before this notify.
                        if (adapter != null) adapter.notifyDataSetChanged();
                        if (dialog != null && dialog.isShowing()) dialog.dismiss();
                    }
                });
            }
        }).start();

    }

    /**
     * MultiTypeAdapter picks a row adapter by item class: Conversation for recent chats,
     * ContactDept for departments, and String for the single group-list entry.
     */
    private void initAdapters() {
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        conversations = new ArrayList<>();
        conversationAdapter = new RecentContactAdapter(conversations);
        conversationAdapter.setOnItemClickListener(new RecentContactAdapter.RecentItemClickListener() {
            @Override
            public void onClick(View v, Conversation recent) {
                // Clicks share only when share mode is on and a PatientMessage has been received;
                // otherwise they are ignored.
                if (isShareTo && patientMessage != null) {
                    PatientShareDialog.show(activity, patientMessage, recent.getConversationType(), recent.getTargetId());
                }
            }
        });
        deptAdapter = new DeptAdapter(deptsWithUsers);
        adapter.register(Conversation.class, conversationAdapter);
        adapter.register(ContactDept.class, deptAdapter);
        GroupAdapter groupAdapter = new GroupAdapter();
        groupAdapter.setOnItemClickListener(new GroupAdapter.GroupClickListener() {
            @Override
            public void onClick(View v) {
                GroupListActivity.start(activity, true);
            }
        });
        adapter.register(String.class, groupAdapter);
    }

    private void initListeners() {
        searchAdapter = new ShareTalkSearchAdapter(searchItems);
        searchAdapter.setItemClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(BaseQuickAdapter2 adapter, View view, int position) {
                if (isShareTo && patientMessage != null) {
                    ShareTalkItem item = searchItems.get(position);
                    if ("group".equals(item.getType())) {
                        PatientShareDialog.show(activity, patientMessage, Conversation.ConversationType.GROUP, item.getTargetId());
                    } else if ("private".equals(item.getType())) {
                        PatientShareDialog.show(activity, patientMessage, Conversation.ConversationType.PRIVATE, item.getTargetId());
                    }
                }
            }
        });
        searchView.setOnTextChangeListener(new SimpleSearchView.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // The threshold counts bytes, not characters. One ASCII letter (1 byte) or two (2
                // bytes) keeps the normal list. A single CJK character, 3 bytes in UTF-8, already
                // starts a search.
                if (TextUtils.isEmpty(s) || s.toString().getBytes().length < 3) {
                    sideBar.setVisibility(View.VISIBLE);
                    searchItems.clear();
                    if (!(xrv.getAdapter() instanceof ContactDeptAdapter)) {
                        xrv.setAdapter(adapter);
                    }
                } else {
                    sideBar.setVisibility(View.GONE);
                    searchItems.clear();
                    if (!(xrv.getAdapter() instanceof ShareTalkSearchAdapter)) {
                        xrv.setAdapter(searchAdapter);
                    }
                    // The search is limited to the section of the current tab, the same scope
                    // loadData uses for departments.
                    List<ContactDoctor> doctors = ContactManager.getInstance().searchDoctorsBySection((String) s, MessageDataEx.getCurrentTabPos().getId());
                    if (doctors != null && doctors.size() > 0) {
                        for (int i = 0; i < doctors.size(); i++) {
                            ContactDoctor doctor = doctors.get(i);
                            // Only the first result gets showIndex, and every result is a
                            // private-chat target keyed by the doctor's username.
                            searchItems.add(new ShareTalkItem().setShowIndex(i == 0).setAvatar(doctor.getBitmapAvatar())
                                    .setName(doctor.getName()).setTargetId(doctor.getUsername())
                                    .setType("private").setEmployee_id(doctor.getEmployee_id())
                                    .setDept_name(doctor.getDept_name()));
                        }
                    }
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });
        sideBar.setVisibility(View.VISIBLE);
        sideBar.setIndexCharColor(getResources().getColor(R.color.colorPrimary));
        sideBar.setTextView(tvPopup);//设置字母索引

        //设置右侧SideBar触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                //该搜索导航到置顶功能
                if (s.equals("@")) {
                    // "@" is the top entry of the bar and jumps to row 0, above the conversations.
                    xrv.scrollToPosition(0);
                } else {
                    // deptAdapter returns a position within the departments only, so sectionOffset
                    // shifts it past the conversation rows and the group row; -1 means no
                    // department starts with that letter.
                    int position = deptAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        layoutManager.scrollToPositionWithOffset(position + sectionOffset, 0);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Runs on a worker thread and builds new local lists; the shared lists that the adapters read
     * are touched only inside the runOnUiThread block at the end.
     */
    private void loadData() {
        GroupDao groupDao = ContactManager.getInstance().getDaoSession().getGroupDao();
        ContactDoctorDao localDoctorDao = ContactManager.getInstance().getDaoSession().getContactDoctorDao();
        List<Conversation> topRecens = RongIM.getInstance().getConversationList(Conversation.ConversationType.GROUP, Conversation.ConversationType.PRIVATE);
        final List<Conversation> newConversations = new ArrayList<>();
        final Items newItems = new Items();
        final List<ContactDept> newDepts = new ArrayList<>();
        if (topRecens != null && topRecens.size() > 0) {
            for (Conversation conversation : topRecens) {
                boolean isExist = false;
                // A group chat is kept only if that group exists in the local group table.
                if (conversation.getConversationType() == Conversation.ConversationType.GROUP && groupDao != null) {
                    if (groupDao.load(conversation.getTargetId()) != null) {
                        isExist = true;
                    }
                }
                // A private chat is kept only if its target username resolves to a known doctor.
                if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE && localDoctorDao != null) {
                    ContactDoctor doctor = ContactManager.getInstance().findDoctorByUsername(conversation.getTargetId());
                    if (doctor != null) {
                        isExist = true;
                    }
                }
                if (isExist) {
                    newConversations.add(conversation);
                }
            }
            newItems.addAll(newConversations);
            sectionOffset = newConversations.size() + 1;
        }
        // The group-list row always follows the conversations, even when there are none.
        newItems.add("群组");

        // With no current section, no departments are added and the list shows only conversations
        // and the group row.
        SectionBean section = MessageDataEx.getCurrentTabPos();
        if (section != null) {
            String section_id = section.getId();
            depts = deptDao.queryBuilder().where(ContactDeptDao.Properties.Section_id.eq(section_id)).list();
            if (depts != null) {
                for (ContactDept dept : depts) {
                    List<ContactDoctor> doctors = dept.getUsers();
                    String deptCode = dept.getDept_code();
                    // When a department has no attached users, its doctors are queried by dept
                    // code; it is listed only if one of the two sources yields at least one
                    // doctor.
                    if (doctors == null || doctors.size() < 1) {
                        List<ContactDoctor> deptDoctors = doctorDao.queryBuilder().where(ContactDoctorDao.Properties.Dept_code.eq(deptCode)).list();
                        doctors = new ArrayList<>();
                        doctors.addAll(deptDoctors);
                    }
                    if (doctors != null && doctors.size() > 0) {
                        newDepts.add(dept);
                    }
                }
                // Sorted by ContactDept's own ordering, and this same sorted list becomes
                // deptsWithUsers, so the sidebar's section positions match the row order.
                Collections.sort(newDepts);
                newItems.addAll(newDepts);
            }
        }
        // All three shared lists are replaced together on the main thread, so adapters never
        // observe a half-built list.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                conversations.clear();
                conversations.addAll(newConversations);
                deptsWithUsers.clear();
                deptsWithUsers.addAll(newDepts);
                items.clear();
                items.addAll(newItems);
            }
        });
    }


    @Override
    protected void setTitleName(TextView tvTitle) {
        // The intent flags are read here, so isShareTo is set whenever the base class calls this
        // method, which the click handlers rely on.
        groupId = getIntent().getStringExtra("groupId");
        // A non-empty groupId alone turns on select mode, even if is_select is false.
        isSelectMode = !TextUtils.isEmpty(groupId) || getIntent().getBooleanExtra("is_select", false);
        isShareTo = getIntent().getBooleanExtra("is_share_to", false);
        if (isShareTo) {
            setupShareMode(tvTitle);
        } else {
            tvTitle.setText("科室列表");
        }
    }

    /**
     * EventBus is enabled only in share mode, so only then can onMessageSticky receive the pending
     * PatientMessage.
     */
    private void setupShareMode(TextView tvTitle) {
        setEventBusEnabled();
        tvTitle.setText("发送到");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("取消");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears all sticky events, not just the PatientMessage, before closing.
                if (EventBus.getDefault().getStickyEvent(PatientMessage.class) != null) {
                    EventBus.getDefault().removeAllStickyEvents();
                }
                finish();
            }
        });
    }

    /**
     * The three start overloads differ only by parameter order and type, and each sets exactly one
     * extra: is_select, is_share_to or groupId.
     */
    public static void start(Activity activity, boolean isSelectMode) {
        Intent intent = new Intent(activity, ShareListActivity.class);
        intent.putExtra("is_select", isSelectMode);
        activity.startActivity(intent);
    }

    public static void start(boolean isShareTo, Activity activity) {
        Intent intent = new Intent(activity, ShareListActivity.class);
        intent.putExtra("is_share_to", isShareTo);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String groupId) {
        Intent intent = new Intent(activity, ShareListActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    /**
     * As a sticky subscriber it receives the last posted PatientMessage on registration; outside
     * share mode the message is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageSticky(PatientMessage msg) {
        if (isShareTo) {
            patientMessage = msg;
        }
    }

    /**
     * Any String event other than this exact marker is ignored; the marker closes the screen with
     * no transition animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareFinish(String msg) {
        if ("damowang_h_hh".equals(msg)) {
            finish();
            overridePendingTransition(0, 0);
        }
    }


    /**
     * Clears sticky events so a stale PatientMessage is not delivered to the next share screen,
     * and detaches both DAOs' cached entities before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().getStickyEvent(PatientMessage.class) != null) {
            EventBus.getDefault().removeAllStickyEvents();
        }
        deptDao.detachAll();
        doctorDao.detachAll();
        super.onDestroy();
    }
}
