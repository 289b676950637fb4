/*
 * Shows the current user's groups in a pull-to-refresh list and keeps a local copy of them. Each
 * onResume, and each ActionEvent with an id and a type, requests a refresh of the list, whose
 * onRefresh handler calls loadGroups. A successful reply replaces the shown rows on the main
 * thread and then rewrites the local group table, plus the member doctors, on a background thread.
 * When started in share mode and a sticky PatientMessage has arrived, tapping a row opens the
 * patient share dialog for that group instead of its team chat, and a matching string event closes
 * the screen.
 */
package com.alleno.ntsy_hospital.module.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.rongcloud.contactcard.patient.PatientMessage;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.AccountManager;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.greendao.ContactDoctorDao;
import com.alleno.ntsy_hospital.greendao.GroupDao;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.module.message.MessageService;
import com.alleno.ntsy_hospital.module.message.model.ActionEvent;
import com.alleno.ntsy_hospital.module.message.model.Group;
import com.alleno.ntsy_hospital.module.message.provider.PatientShareDialog;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.ntsy_hospital.utils.AvatarUtils;
import com.alleno.ntsy_hospital.utils.ContactManager;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.alleno.ntsy_hospital.utils.SharePrefUtils;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.JsonUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupListActivity extends BaseTitleActivity {
    private static final String TAG = "GroupListActivity";
    @BindView(R.id.xrecyclerview)
    XRecyclerView xrv;
    /**
     * Backing list shared with the adapter; loadGroups replaces its contents in place, so the
     * adapter keeps the same reference.
     */
    private List<Group> groups = new ArrayList<>();
    private GroupListActivity.GroupAdapter adapter;
    /**
     * True when opened for sharing; set from the "is_share_to" extra in setTitleName.
     */
    private boolean shareTo;
    /**
     * Patient card to share; only kept when shareTo is true, and whether it is set decides what a
     * row tap does.
     */
    private PatientMessage patientMessage;

    @Override
    public int getViewByXml() {
        return R.layout.activity_group_list;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        adapter = new GroupListActivity.GroupAdapter(groups);
        xrv.setAdapter(adapter);
        xrv.setLayoutManager(new LinearLayoutManager(this));
        xrv.setRefreshProgressStyle(7);
        // Only pull-to-refresh is used, and onLoadMore stays empty because loadGroups fetches the
        // whole group list in one request with no paging.
        xrv.setLoadingMoreEnabled(false);
        xrv.setItemAnimator(null);
        xrv.setArrowImageView(R.drawable.iconfont_downgrey);
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clears any empty-state header left by the previous load before fetching again.
                xrv.removeAllHeaderView();
                loadGroups();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips the refresh when xrv is not bound.
        if (xrv != null) {
            xrv.refresh();
        }
    }

    private void loadGroups() {
        MessageService messageService = ServiceFactory.getService(MessageService.class);
        // Groups are requested for the logged-in username and the current tab id.
        mCall = messageService.getGroups(SessionManager.getUser(User.class).getUsername(), MessageDataEx.getCurrentTabPos().getId());
        mCall.enqueue(new BaseNetworkCallback() {
            @Override
            public void onSuccess(final Object result) {
                handleResult((HttpResultNew) result);
            }

            public void handleResult(HttpResultNew<List<Group>> result) {
                // A non-zero code or missing data leaves the previous rows in place and only stops
                // the refresh indicator below.
                if (result.getCode() == 0 && result.getData() != null) {
                    final List<Group> data = result.getData();
                    groups.clear();
                    groups.addAll(data);
                    adapter.notifyDataSetChanged();
                    // An empty reply shows the empty-state header and returns early, so the
                    // caching step is skipped and the local group table keeps its earlier rows.
                    if (data.size() == 0) {
                        xrv.addSingleHeaderView(createEmptyView("暂无相关数据"));
                        xrv.refreshComplete();
                        return;
                    }

                    // The saved-user and login-time updates and all database writes run on a plain
                    // background thread, off the main thread; nothing reports back when it
                    // finishes.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            AccountManager.saveLastUser(GroupListActivity.this);
                            SharePrefUtils.saveLoginTime(GroupListActivity.this);
                            GroupDao groupDao = ContactManager.getInstance().getDaoSession().getGroupDao();
                            ContactDoctorDao contactDoctorDao = ContactManager.getInstance().getDaoSession().getContactDoctorDao();
                            // Each group with a member list gets its member usernames and names
                            // stored as JSON arrays in matching order, e.g. members with usernames
                            // u1 and u2 give memberIds ["u1","u2"], and every member doctor is
                            // also inserted into the contact table. Groups without members keep
                            // whatever memberIds, memberNames and avatar the server sent.
                            for (Group group : data) {
                                List<ContactDoctor> members = group.getMembers();
                                if (members != null) {
                                    List<String> userids = new ArrayList<>();
                                    List<String> userNames = new ArrayList<>();
                                    for (ContactDoctor doctor : members) {
                                        userids.add(doctor.getUsername());
                                        userNames.add(doctor.getName());
                                        contactDoctorDao.insertInTx(doctor);
                                    }
                                    group.setMemberIds(JsonUtils.toJson(userids));
                                    group.setMemberNames(JsonUtils.toJson(userNames));

                                    // The default avatar is only applied to groups that have a
                                    // member list.
                                    if (TextUtils.isEmpty(group.getAvatar())) {
                                        group.setAvatar(AvatarUtils.getDefaultAvatar());
                                    }

                                }
                            }
                            // Both branches end with the table holding exactly the groups from
                            // this reply; clearing first drops groups the server no longer
                            // returns.
                            List<Group> load = groupDao.loadAll();
                            if (load == null || load.size() == 0) {
                                groupDao.insertInTx(data);
                            } else {
                                groupDao.deleteAll();
                                groupDao.insertInTx(data);
                            }
                        }
                    }).start();
                }
                if (xrv != null) {
                    xrv.refreshComplete();
                }
            }

            @Override
            public void onError(TxException ex) {
                // A failed request shows the empty-state header and the error detail, but only
                // while xrv is bound.
                if (xrv != null) {
                    xrv.refreshComplete();
                    xrv.addSingleHeaderView(createEmptyView("暂无相关数据"));
                    toast(ex.getDetailMessage());
                }
            }
        });
    }

    @Override
    protected void setTitleName(TextView titleTxtView) {
        titleTxtView.setText("群组列表");

        // Read before setEventBusEnabled so that shareTo is already set when the sticky
        // PatientMessage is handled.
        shareTo = getIntent().getBooleanExtra("is_share_to", false);

        setEventBusEnabled();
    }

    /**
     * Sticky, so a PatientMessage posted before this screen subscribed is still delivered; outside
     * share mode it is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageSticky(PatientMessage message) {
        if (shareTo) {
            patientMessage = message;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareFinish(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Only this exact string closes the screen, and other strings are ignored. Passing 0, 0 to
        // overridePendingTransition removes the closing animation.
        if ("damowang_h_hh".equals(result)) {
            GroupListActivity.this.finish();
            GroupListActivity.this.overridePendingTransition(0, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupModify(ActionEvent event) {
        // Events missing an id or a type are ignored; otherwise the list is reloaded from the
        // server.
        if (event != null && !TextUtils.isEmpty(event.id) && !TextUtils.isEmpty(event.type)) {
            if (xrv != null) {
                xrv.refresh();
            }
        }
    }

    protected View createEmptyView(String text) {
        // Inflated against xrv's parent for its layout parameters but not attached, since callers
        // add the view as a list header.
        View view = LayoutInflater.from(this).inflate(R.layout.tx_error_view, (ViewGroup) xrv.getParent(), false);
        TextView tvError = (TextView) view.findViewById(R.id.tv_error);
        tvError.setTextSize(2, 16.0F);
        tvError.setBackgroundColor(-1);
        tvError.setText(text);
        return view;
    }

    private class GroupAdapter extends BaseQuickAdapter2<Group> {
        public GroupAdapter(List<Group> data) {
            super(R.layout.item_contact_doctor, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Group group) {
            // The row layout is shared with the contact list, so its selection button is hidden
            // here.
            helper.setVisible(R.id.rbt_select, false);

            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
            // Groups with no avatar show the bundled group header image; ImageLoader.init() is
            // called before each display.
            if (TextUtils.isEmpty(group.getAvatar())) {
                ImageLoader.init();
                ImageLoader.displayImage(GroupListActivity.this, ivAvatar, R.mipmap.ic_group_item_header);
            } else {
                ImageLoader.init();
                ImageLoader.displayImage(GroupListActivity.this, ivAvatar, group.getAvatar());
            }
            helper.setText(R.id.tv_contact_doctor, group.getName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Share mode needs both the flag and a received patient card; otherwise the
                    // tap opens the group's team chat.
                    if (shareTo && patientMessage != null) {
                        PatientShareDialog.show(GroupListActivity.this, patientMessage, SessionTypeEnum.Team, group.getId());
                    } else {
                        NimUIKit.startTeamSession(GroupListActivity.this, String.valueOf(group.getId()));
                    }

                }
            });
        }
    }

    /**
     * shareTo selects share mode; the patient card itself arrives separately as a sticky
     * PatientMessage event.
     */
    public static void start(Activity context, boolean shareTo) {
        Intent intent = new Intent(context, GroupListActivity.class);
        intent.putExtra("is_share_to", shareTo);
        context.startActivity(intent);
    }

}
