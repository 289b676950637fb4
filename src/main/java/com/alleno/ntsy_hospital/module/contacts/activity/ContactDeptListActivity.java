/*
 * Shows the current section's departments from the local greenDAO database and lets the user
 * browse, search and pick doctors, in a mode chosen by intent extras: plain select, select for
 * result, adding members to an existing group, creating a new group, or forwarding a patient
 * message. Tapping a department opens ContactDoctorListActivity for per-doctor picking, and its
 * result is merged back into the shared selectedDoctors list. That list also feeds the horizontal
 * selected strip and the count on the confirm button. Typing a search swaps the list from
 * departments to matching doctors and back. Confirming either returns the selection to the caller,
 * adds the users to a group, or creates a group and opens its team session.
 */
package com.alleno.ntsy_hospital.module.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.rongcloud.contactcard.patient.PatientMessage;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseRxTitleActivity;
import com.alleno.ntsy_hospital.greendao.ContactDeptDao;
import com.alleno.ntsy_hospital.greendao.ContactDoctorDao;
import com.alleno.ntsy_hospital.module.contacts.adapter.ContactDeptAdapter;
import com.alleno.ntsy_hospital.module.contacts.adapter.ContactDoctorAdapter;
import com.alleno.ntsy_hospital.module.contacts.adapter.SelectUserAdapter;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDept;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.module.message.MessageApi;
import com.alleno.ntsy_hospital.module.message.MessageService;
import com.alleno.ntsy_hospital.module.message.activity.GroupListActivity;
import com.alleno.ntsy_hospital.module.message.model.ActionEvent;
import com.alleno.ntsy_hospital.module.message.model.Group;
import com.alleno.ntsy_hospital.module.message.model.GroupCreateRequest;
import com.alleno.ntsy_hospital.module.message.model.GroupDeleteRequest;
import com.alleno.ntsy_hospital.module.message.provider.PatientShareDialog;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.ui.OnNoDoubleClickListener;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.ntsy_hospital.utils.AvatarUtils2;
import com.alleno.ntsy_hospital.utils.ContactManager;
import com.alleno.ntsy_hospital.utils.StringUtils;
import com.alleno.ntsy_hospital.widget.SimpleSearchView;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ExecutorHelper;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.ToastUtils;
import com.alleno.txutils.widget.SideBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nim.uikit.utils.MessageDataEx;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ContactDeptListActivity extends BaseRxTitleActivity {
    /**
     * Request code used when opening ContactDoctorListActivity; onActivityResult merges only
     * results that carry this code.
     */
    private static final int REQUEST_DOCTOR_CODE = 23333;

    @BindView(R.id.recycler_view)
    XRecyclerView xrv;

    @BindView(R.id.rc_sidebar)
    SideBar sideBar;

    @BindView(R.id.tv_rc_popup_bg)
    TextView tvPopup;

    @BindView(R.id.sv_simple)
    SimpleSearchView searchView;

    private Activity activity;

    /**
     * True when picking contacts, either from the is_select extra or whenever a groupId is
     * supplied; it turns on check boxes and the selected-user strip.
     */
    private boolean isSelectMode;

    /**
     * From the single_select extra: at most one doctor stays selected, and a doctor returned from
     * the department screen ends this screen at once with the result.
     */
    private boolean singleSelect;

    @BindView(R.id.rl_select_show)
    View vSelectShow;
    @BindView(R.id.recycler_select_view)
    RecyclerView rvSelect;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;

    //选中的医生
    private ArrayList<ContactDoctor> selectedDoctors;

    private ContactDeptAdapter deptAdapter;

    private ContactDoctorAdapter doctorAdapter;

    private SelectUserAdapter selectedAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Set by startSelectForResult; the confirm button then hands the selection back to the caller
     * instead of creating or updating a group.
     */
    private boolean forResult;

    /**
     * Taken from the section_id extra, or from the current tab when the extra is empty; it narrows
     * countDoctorsInDept and is passed to the doctor screen.
     */
    private String sectionId;

    private String sectionAlias = null;

    /**
     * Expected as "id,memberCount", as addMembersToGroup splits it; a non-empty value turns on
     * select mode and makes confirm add members to that group.
     */
    private String groupId;

    /**
     * Forwarding mode from the is_share_to extra; it enables the EventBus hookup, the cancel
     * button and the doctor-tap share dialog.
     */
    private boolean isShareTo;
    // 类型是否是医生
    private boolean isShareDoctor;

    /**
     * Received as a sticky EventBus event in share mode; a tap on a doctor search result shares
     * it.
     */
    private PatientMessage patientMessage;

    /**
     * Used by two flows. It holds the search results shown by doctorAdapter, and also the already
     * selected doctors of the opened department that are sent to, and returned from,
     * ContactDoctorListActivity.
     */
    private ArrayList<ContactDoctor> displayedDoctors = new ArrayList<>();

    /**
     * Index into depts of the department opened last, read back in onActivityResult to update that
     * department's check state.
     */
    private int currentDeptPos;
    /**
     * Departments of the section after filtering by enableUserIds; the doctor check listener looks
     * departments up here to set or clear their check mark.
     */
    private List<ContactDept> filteredDepts;

    /**
     * When non-null, only doctors whose username is in this list are shown; an empty list lets
     * every doctor through, per isDoctorEnabled.
     */
    private ArrayList<String> enableUserIds;

    /**
     * Selection cap. Any value of zero or below means no limit, and -1 is used when the max_number
     * extra is absent.
     */
    private int maxNumber = -1;

    @Override
    public int getViewByXml() {
        return R.layout.fragment_contact;
    }

    @Override
    public void initView() {
        loadIntentExtras();
        activity = this;
        // In share mode the list can hold the extra group entry header, so sidebar jumps skip one
        // more row than the default offset of one.
        if (isShareTo) {
            sectionOffset = 2;
        }
        // With single select or a cap, departments get no check boxes, because the department
        // check listener adds every doctor of a department without looking at the cap.
        if (singleSelect || maxNumber > 0) {
            deptAdapter = new ContactDeptAdapter(depts, false);
        } else {
            deptAdapter = new ContactDeptAdapter(depts, isSelectMode);
        }
        deptAdapter.setItemClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(BaseQuickAdapter2 adapter, View view, int position) {
                openDept(position);
            }
        });
        // setupSelectAll attaches its check listener to deptAdapter, so it must run after the
        // adapter is built above.
        setupListeners();
        setupSelectAll();
        setupSelectCountButton();

        xrv.setLayoutManager(layoutManager = new LinearLayoutManager(this));
        xrv.setAdapter(deptAdapter);
        xrv.setRefreshProgressStyle(7);
        xrv.setLoadingMoreEnabled(false);
        xrv.setItemAnimator(null);
        xrv.setArrowImageView(R.drawable.iconfont_downgrey);
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Existing headers are dropped on each refresh so that showDepts can add the group
                // entry again without stacking copies.
                xrv.removeAllHeaderView();
                loadDepts();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // refresh() drives the loading listener, so the first department load goes through
        // onRefresh; pull-to-refresh is then switched off so the user cannot trigger reloads.
        xrv.refresh();
        xrv.setPullRefreshEnabled(false);
    }

    /**
     * 加载传递过来的参数
     */
    private void loadIntentExtras() {
        // This local shadows the field; the field is assigned inside the try only when the extra
        // is non-empty.
        String sectionId = getIntent().getStringExtra("section_id");
        singleSelect = getIntent().getBooleanExtra("single_select", false);
        maxNumber = getIntent().getIntExtra("max_number", -1);
        // Any exception from the section lookup is only printed, and the fields keep whatever was
        // assigned before it, so sectionAlias can stay null.
        try {
            if (!TextUtils.isEmpty(sectionId)) {
                this.sectionId = sectionId;
                SectionBean bean = MessageDataEx.getSectionBeanBySectionId(sectionId);
                this.sectionAlias = bean.getAlias();
            } else {
                SectionBean s = MessageDataEx.getCurrentTabPos();
                this.sectionId = s.getId();
                this.sectionAlias = s.getAlias();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开某一个科室
     *
     * @param position 点击科室的位置
     */
    private void openDept(int position) {
        List<ContactDoctor> doctors = depts.get(position).getUsers();
        if (doctors == null || doctors.size() == 0) {
            doctors = doctorDao
                    .queryBuilder()
                    .where(ContactDoctorDao.Properties.Dept_code.eq(depts.get(position).getDept_code()))
                    .list();
            depts.get(position).setUsers(doctors);
        }
        if (doctors != null) {
            currentDeptPos = position;
            if (displayedDoctors == null) {
                displayedDoctors = new ArrayList<>();
            }
            displayedDoctors.clear();

            // Only the already selected doctors of this department are passed along, so the doctor
            // screen can show them as checked.
            if (selectedDoctors != null) {
                for (ContactDoctor doc : selectedDoctors) {
                    if (doctors.contains(doc)) {
                        displayedDoctors.add(doc);
                    }
                }
            }

            // The cached users are cleared and the entity is detached from the DAO session before
            // it goes into the intent, so it carries no doctor list and the next open reloads from
            // the database.
            ContactDept deptTemp = depts.get(position);
            deptTemp.setUsers(null);
            deptDao.detach(deptTemp);
            if (isSelectMode) {
                // selectedDoctors is non-null here because select mode creates it in
                // setupSelectAll; the total selection count travels with maxNumber.
                ContactDoctorListActivity.startForResult(REQUEST_DOCTOR_CODE, activity, deptTemp, displayedDoctors, true, sectionId, singleSelect, maxNumber, selectedDoctors.size(), enableUserIds);
            } else if (isShareTo) {
                ContactDoctorListActivity.start(activity, deptTemp, true, sectionId);
            }
        }
    }

    /**
     * Builds a department-style row labelled as groups that opens GroupListActivity; showDepts
     * adds it as a header only when sharing something other than a doctor.
     */
    private View createGroupEntryView() {
        View headerView = View.inflate(this, R.layout.item_contact_dept, null);
        TextView tvName = headerView.findViewById(R.id.tv_contact_dept);
        ImageView mImageView = headerView.findViewById(R.id.iv_header);
        mImageView.setImageResource(R.drawable.ic_group_tag);
        tvName.setText("群组");
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupListActivity.start(activity, true);
            }
        });
        return headerView;
    }

    private void setupSelectCountButton() {
        //选择确认按钮
        tvSelectCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For an ordinary confirm, the selection must be non-empty and must not be just
                // the current user.
                if (forResult) {
                    returnSelectedResult();
                } else {
                    if (selectedDoctors.size() > 0) {
                        ArrayList<String> userIds = new ArrayList<String>();
                        User user = SessionManager.fetchSysUsers(User.class);
                        String userName = user.getUsername();
                        //不能只有自己
                        if (selectedDoctors.size() == 1) {
                            if (selectedDoctors.get(0).getUsername().equals(userName)) {
                                Toast.makeText(ContactDeptListActivity.this, "请选择其他联系人", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        //查找自己是否存在, 并从中移出
                        for (int i = selectedDoctors.size() - 1; i >= 0; i--) {
                            if (userName.equals(selectedDoctors.get(i).getUsername())) {
                                selectedDoctors.remove(i);
                                break;
                            }
                        }
                        // Slot 0 of names is kept for the current user, and other names start at
                        // index 1 through ++j. For example, with two others size is 3, names[1]
                        // and names[2] are filled here, and names[0] is set below.
                        int size = selectedDoctors.size() + 1;
                        String[] names = new String[size];
                        int j = 0;
                        for (ContactDoctor doc : selectedDoctors) {
                            userIds.add(doc.getUsername());
                            names[++j] = doc.getName();
                        }
                        //群组增加成员逻辑
                        if (!TextUtils.isEmpty(groupId)) {

                            addMembersToGroup(userIds);
                            return;
                        }
                        // The creator goes first in both userIds and names; userIds holds the
                        // username while the name list holds the display name.
                        userIds.add(0, userName);
                        names[0] = SessionManager.fetchSysUsers(User.class).getName();
                        String groupName;
                        // The group title uses at most four names. With the user plus five others
                        // size is 6 and names[0..3] are joined; with the user plus two others all
                        // three are joined.
                        if (size > 4) {
                            groupName = StringUtils.join("、", Arrays.copyOf(names, 4));
                        } else {
                            groupName = StringUtils.join("、", names);
                        }
                        createGroup(groupName, userIds);
                    } else {
                        Toast.makeText(ContactDeptListActivity.this, "请选择联系人", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Returns the full parcelable list under select_contact and the non-empty usernames under
     * select_contact_usernames, then closes the screen.
     */
    private void returnSelectedResult() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("select_contact", selectedDoctors);
        ArrayList<String> userList = new ArrayList<>();
        for (ContactDoctor doctor : selectedDoctors) {
            if (!TextUtils.isEmpty(doctor.getUsername())) {
                userList.add(doctor.getUsername());
            }
        }
        intent.putStringArrayListExtra("select_contact_usernames", userList);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * 群组添加成员
     */
    private void addMembersToGroup(ArrayList<String> strings) {
        GroupDeleteRequest groupDeleteRequest = new GroupDeleteRequest();
        String[] split = groupId.split(",");
        if (split.length != 2) return;
        int member = 0;
        try {
            member = Integer.valueOf(split[1]);
        } catch (NumberFormatException e) {
            member = 0;
        }
        // The group is capped at 3000 members in total. For example, 2990 existing members plus 15
        // new users gives 3005, so the request is refused.
        if (member + strings.size() > 3000) {
            toast("群组人数超过上限，请重新选择");
            return;
        }
        final String id = groupId.split(",")[0];
        groupDeleteRequest.setGroup_id(id);
        groupDeleteRequest.setUser_ids(strings);
        groupDeleteRequest.setUser_id(SessionManager.fetchSysUsers(User.class).getUsername());
        // The request reuses the GroupDeleteRequest shape, filled with the group id, the new user
        // ids and the acting user, and the call is kept in mCall.
        mCall = MessageApi.updateGroup(RequestBody.create(MediaType.parse("application/json"),
                JsonUtils.toJson(groupDeleteRequest)), new BaseNetworkCallback(this) {
            @Override
            public void onSuccess(Object response) {
                handleResult((HttpResultNew<?>) response);
            }

            public void handleResult(HttpResultNew hrn) {
                // Code 0 means success: the screen closes and an ActionEvent with a fixed key and
                // the group id is posted for other screens; any other code shows the server
                // message.
                if (hrn.getCode() == 0) {
                    ContactDeptListActivity.this.toast("加入成功");
                    ContactDeptListActivity.this.finish();
                    EventBus.getDefault().post(new ActionEvent("a113e2fe09a26502", id));
                } else {
                    ContactDeptListActivity.this.toast(hrn.getMessage());
                }
            }

            @Override
            public void onError(TxException exception) {
                ContactDeptListActivity.this.toast(exception.getDetailMessage());
            }
        });
    }

    //创建群组
    private void createGroup(String groupName, List<String> userIds) {
        MessageService messageService = ServiceFactory.getService(MessageService.class);
        String requestJsonStr = JsonUtils.toJson(new GroupCreateRequest(groupName, userIds));
        ApiCall<HttpResultNew<Group>> call = messageService.createGroup(RequestBody.create(MediaType.parse("application/json"), requestJsonStr), MessageDataEx.getCurrentTabPos().getId());
        addCall(call);
        call.enqueue(new BaseNetworkCallback(this) {
            @Override
            public void onSuccess(Object response) {
                handleResult((HttpResultNew<Group>) response);
            }

            public void handleResult(HttpResultNew<Group> hrn) {
                if (hrn.getCode() == 0) {
                    Group group = hrn.getData();
                    Log.e("DeptList", "create group success");
                    // When the server returns no avatar, the default group avatar is set before
                    // the group is stored.
                    if (TextUtils.isEmpty(group.getAvatar())) {
                        group.setAvatar(AvatarUtils2.getGroupAvatarUri());
                    }
                    // A failed local insert is only printed; the team session is still opened.
                    try {
                        ContactManager.getInstance().getDaoSession().getGroupDao().insert(group);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The flag makes onPause close this screen once the team session covers it, so
                    // the user does not come back to the picker.
                    groupCreated = true;
                    NimUIKit.startTeamSession(ContactDeptListActivity.this.activity, group.getId());
                } else {
                    // A non-zero code is routed through onError, so both failure paths show the
                    // same toast.
                    onError(new TxException(hrn));
                }
            }

            @Override
            public void onError(TxException exception) {
                ContactDeptListActivity.this.toast(exception.getDetailMessage());
                Log.e("DeptList", "create group error");
            }
        });
    }

    private boolean groupCreated = false;
    @Override
    protected void onPause() {
        super.onPause();
        if (groupCreated) {
            finish();
        }
    }

    /**
     * Wires the doctor adapter's tap and check handling, the search box that switches between
     * adapters, and the alphabet sidebar.
     */
    private void setupListeners() {
        doctorAdapter = new ContactDoctorAdapter(displayedDoctors, isSelectMode);
        doctorAdapter.setItemClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(BaseQuickAdapter2 adapter, View view, int position) {
                //转发
                if (isShareTo && patientMessage != null) {
                    ContactDoctor model = displayedDoctors.get(position);
                    PatientShareDialog.show(activity, patientMessage, Conversation.ConversationType.PRIVATE, model.getUsername());
                } else {
                    if (isSelectMode) {
                        ContactDoctor doctor = displayedDoctors.get(position);
                        boolean tempChecked = !doctor.isChecked();
                        doctor.setChecked(tempChecked);
                        doctorAdapter.getListener().onCheckedChanged(doctor, tempChecked);
                        doctorAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        doctorAdapter.setListener(new ContactDoctorAdapter.OnDoctorCheckedListener() {
            @Override
            public void onCheckedChanged(ContactDoctor doctor, boolean checked) {
                // Single select checks only the tapped doctor among those displayed, and the
                // selection is replaced with just that doctor.
                if (singleSelect) {
                    for (ContactDoctor doc : displayedDoctors) {
                        if (doctor == doc) {
                            doctor.setChecked(true);
                            continue;
                        }
                        doc.setChecked(false);
                    }
                    doctorAdapter.notifyDataSetChanged();

                    selectedDoctors.clear();
                    selectedDoctors.add(doctor);
                    selectedAdapter.notifyDataSetChanged();
                    tvSelectCount.setText("确定(" + selectedDoctors.size() + ")");
                } else {
                    if (checked) {
                        // Once the cap is reached, the new check is reverted and a toast shows the
                        // limit; for example, with maxNumber 3 and three already selected, a
                        // fourth is refused.
                        if (maxNumber > 0 && (maxNumber <= 0 || selectedDoctors.size() >= maxNumber)) {
                            doctor.setChecked(false);
                            ToastUtils.showShortGlobal(String.format("最多可选择%d个", maxNumber));
                        } else if (!selectedDoctors.contains(doctor)) {
                            selectedDoctors.add(doctor);
                            // After an add, the department is marked checked if every cached
                            // doctor in it is now selected; the department from findDeptByCode is
                            // located in filteredDepts by equality.
                            ContactDept dept = ContactManager.getInstance().findDeptByCode(doctor.getDept_code());
                            int indexOf = filteredDepts.indexOf(dept);
                            ContactDept contactDept = filteredDepts.get(indexOf);
                            if (contactDept.getUsers() != null) {
                                boolean allContained = true;
                                for (ContactDoctor _doctor : contactDept.getUsers()) {
                                    if (!selectedDoctors.contains(_doctor)) {
                                        allContained = false;
                                        break;
                                    }
                                }
                                if (allContained) {
                                    contactDept.setChecked(true);
                                }
                            }
                        }
                    } else {
                        // Unchecking a doctor clears the check on that doctor's department, since
                        // the department is no longer fully selected.
                        if (selectedDoctors.contains(doctor)) {
                            selectedDoctors.remove(doctor);
                            for (ContactDept temp : filteredDepts) {
                                if (temp.isChecked() && temp.getDept_code().equals(doctor.getDept_code())) {
                                    temp.setChecked(false);
                                    break;
                                }
                            }
                        }
                    }
                    selectedAdapter.notifyDataSetChanged();
                    tvSelectCount.setText("确定(" + selectedDoctors.size() + ")");
                }
            }
        });
        searchView.setOnTextChangeListener(new SimpleSearchView.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence cs) {
                // The search runs once the text is at least 3 bytes in the platform charset, which
                // is UTF-8 on Android. For example, "ab" is 2 bytes and keeps the departments,
                // while one CJK character is 3 bytes and starts a search.
                if (!TextUtils.isEmpty(cs) && cs.toString().getBytes().length >= 3) {
                    sideBar.setVisibility(View.GONE);
                    // The adapter is swapped only when it is not already showing doctors, so later
                    // keystrokes just refill the list.
                    if (!(xrv.getAdapter() instanceof ContactDoctorAdapter)) {
                        doctorAdapter.replaceData(displayedDoctors);
                        xrv.setAdapter(doctorAdapter);
                    }
                    if (displayedDoctors == null) {
                        displayedDoctors = new ArrayList<>();
                    }
                    displayedDoctors.clear();
                    // Results come from the current tab's section and are filtered by
                    // enableUserIds when that list is set; results already in selectedDoctors are
                    // shown checked.
                    List<ContactDoctor> temps = ContactManager.getInstance().searchDoctorsBySection((String) cs, MessageDataEx.getCurrentTabPos().getId());
                    if (enableUserIds != null) {
                        temps = filterDoctorsByEnabled(temps);
                    }
                    if (temps != null) {
                        displayedDoctors.addAll(temps);
                        for (ContactDoctor d : temps) {
                            if (selectedDoctors != null && selectedDoctors.contains(d)) {
                                d.setChecked(true);
                            }
                        }
                    }
                    doctorAdapter.notifyDataSetChanged();
                } else {
                    // Clearing the search brings back the sidebar and the department adapter.
                    sideBar.setVisibility(View.VISIBLE);
                    displayedDoctors.clear();
                    if (!(xrv.getAdapter() instanceof ContactDeptAdapter)) {
                        deptAdapter.replaceData(depts);
                        xrv.setAdapter(deptAdapter);
                    }
                    deptAdapter.notifyDataSetChanged();
                }
            }
        });

        sideBar.setVisibility(View.VISIBLE);
        sideBar.setIndexCharColor(getResources().getColor(R.color.colorPrimary));
        sideBar.setTextView(tvPopup);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // "@" jumps to the top. Any other letter scrolls to the first department under
                // that section character, moved down by sectionOffset to skip the header rows; -1
                // means no department has that letter, so nothing scrolls.
                if (s.equals("@")) {
                    xrv.scrollToPosition(0);
                } else {
                    // 该字母首次出现的位置
                    int position = deptAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        layoutManager.scrollToPositionWithOffset(position + sectionOffset, 0);
                    }
                }
            }
        });
    }

    /**
     * Number of rows ahead of the first department row in the list; it is 1 by default and
     * initView raises it to 2 in share mode.
     */
    private int sectionOffset = 1;

    /**
     * 设置全选按钮点击事件
     * 设置选中人员
     */
    private void setupSelectAll() {
        vSelectShow.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
        if (isSelectMode) {
            selectedDoctors = new ArrayList<>();
            selectedAdapter = new SelectUserAdapter(selectedDoctors);
            rvSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvSelect.setAdapter(selectedAdapter);

            tvRight.setText("全选");
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's own text holds the toggle state between select all and cancel
                    // all.
                    if (tvRight.getText().equals("全选")) {
                        tvRight.setText("取消全选");
                        // With no departments loaded, the text still flips but nothing is
                        // selected.
                        if (depts.size() == 0) {
                            return;
                        }
                        for (ContactDept dept : depts) {
                            dept.setChecked(true);
                            List<ContactDoctor> users = dept.getUsers();
                            // A department without cached doctors loads them for the current
                            // section, filters them by enableUserIds and caches the result.
                            if (users == null) {
                                users = filterDoctorsByEnabled(doctorDao
                                        .queryBuilder()
                                        .where(ContactDoctorDao.Properties.Dept_code.eq(dept.getDept_code()),
                                                ContactDoctorDao.Properties.Section_id.eq(MessageDataEx.getCurrentTabPos().getId()))
                                        .list());
                                dept.setUsers(users);
                            }
                            for (ContactDoctor doc : users) {
                                if (!selectedDoctors.contains(doc)) {
                                    selectedDoctors.add(doc);
                                }
                            }
                        }
                    } else {
                        // Cancel all clears every department check and the whole selection.
                        tvRight.setText("全选");
                        for (ContactDept dept : depts) {
                            dept.setChecked(false);
                        }
                        selectedDoctors.clear();
                    }
                    tvSelectCount.setText("确定(" + selectedDoctors.size() + ")");
                    selectedAdapter.notifyDataSetChanged();
                    deptAdapter.notifyDataSetChanged();
                }
            });

            deptAdapter.setListener(new ContactDeptAdapter.OnDeptCheckedListener() {
                @Override
                public void onCheckedChanged(ContactDept dept, boolean checked) {
                    List<ContactDoctor> users = dept.getUsers();
                    // A department without cached doctors loads them for the current section and
                    // caches them.
                    if (users == null || users.size() == 0) {
                        users = doctorDao
                                .queryBuilder()
                                .where(ContactDoctorDao.Properties.Dept_code.eq(dept.getDept_code()),
                                        ContactDoctorDao.Properties.Section_id.eq(MessageDataEx.getCurrentTabPos().getId()))
                                .list();
                        dept.setUsers(users);
                    }
                    if (dept.getUsers() == null) {
                        return;
                    }
                    // The department's doctors are removed first and then, when checked, all are
                    // added again, so repeated checks never duplicate entries and unchecking
                    // removes exactly that department's doctors.
                    for (int i = selectedDoctors.size() - 1; i >= 0; i--) {
                        if (dept.getUsers().contains(selectedDoctors.get(i))) {
                            selectedDoctors.remove(i);
                        }
                    }
                    if (checked) {
                        selectedDoctors.addAll(dept.getUsers());
                    }
                    selectedAdapter.notifyDataSetChanged();
                    tvSelectCount.setText("确定(" + selectedDoctors.size() + ")");
                }
            });
        }
    }

    /**
     * The DAOs come from ContactManager's shared session when the activity is constructed;
     * onDestroy detaches all entities they have cached.
     */
    private ContactDoctorDao doctorDao = ContactManager.getInstance().getDaoSession().getContactDoctorDao();
    private ContactDeptDao deptDao = ContactManager.getInstance().getDaoSession().getContactDeptDao();
    /**
     * Backing list of deptAdapter; showDepts refills it in place so the adapter keeps the same
     * list.
     */
    private List<ContactDept> depts = new ArrayList<>();

    /**
     * Loads the departments of the current tab's section. With enableUserIds set, the filtering
     * runs on a background executor; otherwise the list is shown directly.
     */
    private void loadDepts() {
        String sectionId = MessageDataEx.getCurrentTabPos().getId();
        filteredDepts = deptDao.queryBuilder().where(ContactDeptDao.Properties.Section_id.eq(sectionId)).list();
        if (this.enableUserIds != null) {
            ExecutorHelper.getInstance().execute(this::filterDeptsByUser);
        } else {
            showDepts(filteredDepts);
        }
    }

    /**
     * Runs on the executor thread; showDepts posts its UI work back to the main thread.
     */
    private void filterDeptsByUser() {
        filteredDepts = filterDeptsByEnabled(filteredDepts);
        showDepts(filteredDepts);
    }

    /**
     * 根据 this.enableUserIds 获取可用列表
     */
    private List<ContactDept> filterDeptsByEnabled(List<ContactDept> contactDepts) {
        List<ContactDept> filtered = new ArrayList<>();
        for (ContactDept _dept : contactDepts) {
            List<ContactDoctor> doctors = _dept.getUsers();
            if (doctors != null && !contactDepts.isEmpty()) {
                // 取可用列表
                for (int i = doctors.size() - 1; i >= 0; i--) {
                    if (!isDoctorEnabled(doctors.get(i))) {
                        doctors.remove(i);
                    }
                }
                if (doctors.size() > 0) {
                    _dept.setUsers(doctors);
                    filtered.add(_dept);
                }
            }
        }
        return filtered;
    }

    /**
     * Filters in place and returns the same list, so the caller's list is changed as well.
     */
    private List<ContactDoctor> filterDoctorsByEnabled(List<ContactDoctor> doctors) {
        // 取可用列表
        for (int i = doctors.size() - 1; i >= 0; i--) {
            if (!isDoctorEnabled(doctors.get(i))) {
                doctors.remove(i);
            }
        }
        return doctors;
    }

    /**
     * A null or empty enableUserIds lets every doctor through; otherwise the username must match
     * an entry, compared with the null-safe TextUtils.equals.
     */
    private boolean isDoctorEnabled(ContactDoctor doctor) {
        if (this.enableUserIds == null || this.enableUserIds.size() == 0) {
            return true;
        }
        for (String userId : this.enableUserIds) {
            if (TextUtils.equals(userId, doctor.getUsername())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the list into this.depts and sorts it by ContactDept's natural ordering, possibly off
     * the UI thread; a null list leaves everything unchanged.
     */
    private void showDepts(List<ContactDept> depts) {
        if (depts != null) {
            this.depts.clear();
            this.depts.addAll(depts);
            Collections.sort(this.depts);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    searchView.setVisibility(View.VISIBLE);
                    deptAdapter.notifyDataSetChanged();
                    // Preselected users are applied only after depts is filled, because that step
                    // looks departments up in this list to set their check marks.
                    loadSelectedDoctors(selectUserIds);
                    if (isShareTo && !isShareDoctor) {
                        xrv.addSingleHeaderView(createGroupEntryView());
                    }
                    xrv.refreshComplete();
                }
            });
        }
    }

    @Override
    protected void setTitleName(TextView titleTextView) {
        groupId = getIntent().getStringExtra("groupId");
        isSelectMode = !TextUtils.isEmpty(groupId) || getIntent().getBooleanExtra("is_select", false);
        isShareTo = getIntent().getBooleanExtra("is_share_to", false);
        isShareDoctor = getIntent().getBooleanExtra("is_share_doctor", false);
        forResult = getIntent().getBooleanExtra("for_result", false);
        selectUserIds = (List<String>) getIntent().getSerializableExtra("select_user_ids");
        enableUserIds = (ArrayList<String>) getIntent().getSerializableExtra("enable_user_ids");
        // Share mode registers EventBus for the sticky patient message and the finish event, and
        // shows a cancel button that drops sticky events before closing.
        if (isShareTo) {
            setEventBusEnabled();
            titleTextView.setText("发送到");
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("取消");
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (EventBus.getDefault().getStickyEvent(PatientMessage.class) != null) {
                        EventBus.getDefault().removeAllStickyEvents();
                    }
                    finish();
                }
            });
        }
        titleTextView.setText("科室列表");
    }

    /**
     * Opens the plain department list, in select mode when isSelect is true.
     */
    public static void start(Activity activity, boolean isSelect) {
        Intent intent = new Intent(activity, ContactDeptListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_select", isSelect);
        intent.putExtras(bundle);
        activity.startActivity(intent);

    }

    /**
     * 转发逻辑
     *
     * @param isShareTo 为true就是转发
     */
    public static void start(boolean isShareTo, Activity activity) {
        Intent intent = new Intent(activity, ContactDeptListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_share_to", isShareTo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 转发逻辑
     *
     * @param isShareTo 为true就是转发
     */
    public static void start(boolean isShareTo, boolean isShareType, Activity activity) {
        Intent intent = new Intent(activity, ContactDeptListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_share_to", isShareTo);
        bundle.putBoolean("is_share_doctor", isShareType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 群组增加成员
     *
     * @param groupId
     */
    public static void start(Activity activity, String groupId) {
        Intent intent = new Intent(activity, ContactDeptListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Opens in select mode and returns the chosen doctors to the caller through
     * returnSelectedResult.
     */
    public static void startSelectForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ContactDeptListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_select", true);
        bundle.putBoolean("for_result", true);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_DOCTOR_CODE && data != null) {
                // The opened department's previous picks are unchecked and removed first, so the
                // returned list replaces them instead of adding to them.
                if (displayedDoctors.size() > 0) {
                    for (ContactDoctor doctor : displayedDoctors) {
                        doctor.setChecked(false);
                    }
                    selectedDoctors.removeAll(displayedDoctors);
                }
                displayedDoctors = data.getParcelableArrayListExtra("selected");
                // In single select, the returned doctors are added and the result goes back to the
                // caller at once.
                if (singleSelect) {
                    if (displayedDoctors != null) {
                        selectedDoctors.addAll(displayedDoctors);
                        returnSelectedResult();
                    }
                } else {
                    if (displayedDoctors != null) {
                        // Returned doctors are added until the cap is reached, and each doctor
                        // past it shows a toast. For example, with maxNumber 5, four selected and
                        // three returned, one is added and two toasts appear.
                        for (ContactDoctor doctor : displayedDoctors) {
                            if (maxNumber <= 0) {
                                selectedDoctors.add(doctor);
                            } else if (maxNumber > 0 && selectedDoctors.size() < maxNumber) {
                                selectedDoctors.add(doctor);
                            } else {
                                ToastUtils.showShortGlobal(String.format("最多可选择%d个", maxNumber));
                            }
                        }
                        // The returned count is compared with the department's total in the
                        // database: 5 of 5 checks the department, 3 of 5 clears its check.
                        ContactDept dept = depts.get(currentDeptPos);
                        long total = countDoctorsInDept(dept.getDept_code());
                        if (displayedDoctors.size() < total) {
                            dept.setChecked(false);
                            deptAdapter.notifyDataSetChanged();
                        } else if (displayedDoctors.size() == total) {
                            dept.setChecked(true);
                            deptAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A missing extra resets the list to empty, so later code can iterate it
                        // safely.
                        displayedDoctors = new ArrayList<>();
                    }
                    selectedAdapter.notifyDataSetChanged();
                    tvSelectCount.setText("确定(" + selectedDoctors.size() + ")");
                }
            }
        }
    }

    /**
     * Counts the doctors with this department code, narrowed to sectionId when one is known.
     */
    public long countDoctorsInDept(String deptCode) {
        if (TextUtils.isEmpty(sectionId)) {
            return doctorDao
                    .queryBuilder()
                    .where(ContactDoctorDao.Properties.Dept_code.eq(deptCode))
                    .count();
        }
        return doctorDao
                .queryBuilder()
                .where(ContactDoctorDao.Properties.Dept_code.eq(deptCode),
                        ContactDoctorDao.Properties.Section_id.eq(sectionId))
                .count();
    }

    @Override
    public void initData() {

    }

    /**
     * Being sticky, it also receives a PatientMessage posted before this screen registered; the
     * message is kept only in share mode.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageSticky(PatientMessage msg) {
        if (isShareTo) {
            this.patientMessage = msg;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareFinish(String finishMessage) {
        if ("damowang_h_hh".equals(finishMessage)) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().getStickyEvent(PatientMessage.class) != null) {
            EventBus.getDefault().removeAllStickyEvents();
        }
        deptDao.detachAll();
        doctorDao.detachAll();
        super.onDestroy();
    }

    /**
     * Usernames from the select_user_ids extra to preselect; they are applied once the departments
     * are shown.
     */
    private List<String> selectUserIds;

    /**
     * 加载选中的用户
     */
    private void loadSelectedDoctors(List<String> selectUserIds) {
        if (selectUserIds == null || selectUserIds.size() == 0) {
            return;
        }
        addSubscription(Observable.just(selectUserIds)
                .map(new Func1<List<String>, List<ContactDoctor>>() {
                    @Override
                    public List<ContactDoctor> call(List<String> usernames) {

                        List<ContactDoctor> doctors = doctorDao
                                .queryBuilder()
                                .where(ContactDoctorDao.Properties.Username.in(usernames))
                                .list();
                        // Duplicates are removed through ContactManager before the doctors join
                        // selectedDoctors.
                        doctors = ContactManager.getInstance().removeDuplicateDoctors(doctors);
                        if (doctors != null) {
                            if (selectedDoctors == null) {
                                selectedDoctors = new ArrayList<>();
                            }
                            selectedDoctors.addAll(doctors);

                            // The selected doctors are grouped by department code so each
                            // department's selected count can be compared with its total.
                            Map<String, List<ContactDoctor>> map = new HashMap<>();
                            for (ContactDoctor doctor : doctors) {
                                if (map.get(doctor.getDept_code()) == null) {
                                    map.put(doctor.getDept_code(), new ArrayList<ContactDoctor>());
                                }
                                map.get(doctor.getDept_code()).add(doctor);
                            }

                            Set<String> keys = map.keySet();// 得到全部的key
                            for (String key : keys) {
                                List<ContactDoctor> temp =
                                        doctorDao.queryBuilder()
                                                .where(ContactDoctorDao.Properties.Dept_code.eq(key))
                                                .list();
                                if (temp != null) {
                                    int deptsDoctor = temp.size();
                                    int selectedDoctor = map.get(key).size();
                                    // A department is checked only when its selected count equals
                                    // all of its doctors in the database, with no section filter;
                                    // for example, 4 selected of 4 checks it.
                                    if (deptsDoctor == selectedDoctor) {
                                        int get = depts.indexOf(ContactManager.getInstance().findDeptByCode(key));
                                        if (get != -1) {
                                            depts.get(get).setChecked(true);
                                        }
                                    }
                                }
                            }
                            return doctors;
                        }
                        return null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ContactDoctor>>() {
                    @Override
                    public void call(List<ContactDoctor> contactDoctors) {
                        // The adapters are refreshed only when the lookup returned doctors.
                        if (contactDoctors != null) {
                            selectedAdapter.notifyDataSetChanged();
                            deptAdapter.notifyDataSetChanged();
                        }
                    }
                })
        );
    }
}
