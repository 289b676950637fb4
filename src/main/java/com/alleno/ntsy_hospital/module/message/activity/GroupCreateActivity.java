/*
 * Lets the user name a new group whose members were picked before this screen opened, posts it to
 * the server, and on success stores the returned group locally and opens its team chat. start()
 * passes member ids as the "ids" extra, setTitleName copies them into memberIds, and the submit
 * button sends them with the typed name through createGroup. The server reply is handled in
 * handleResult, where any non-zero code is turned into a TxException and shown through onError as
 * a toast.
 */
package com.alleno.ntsy_hospital.module.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.contacts.activity.ContactDeptListActivity;
import com.alleno.ntsy_hospital.module.message.MessageService;
import com.alleno.ntsy_hospital.module.message.model.Group;
import com.alleno.ntsy_hospital.module.message.model.GroupCreateRequest;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.utils.AvatarUtils;
import com.alleno.ntsy_hospital.utils.ContactManager;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.AppManager;
import com.alleno.txutils.util.JsonUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.utils.MessageDataEx;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GroupCreateActivity extends BaseTitleActivity {
    private static final String TAG = "GroupCreateActivity";
    @BindView(R.id.et_group_name)
    EditText etGroupName;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private Activity activity = this;
    /**
     * Member ids from the "ids" extra, read in setTitleName; null when the launching intent
     * carried no such extra, and then passed as null to GroupCreateRequest.
     */
    private ArrayList<String> memberIds;

    @Override
    public int getViewByXml() {
        return R.layout.activity_group_create;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a zero-length name is rejected; a name made only of spaces still reaches
                // createGroup.
                if (!TextUtils.isEmpty(etGroupName.getText())) {
                    createGroup(etGroupName.getText().toString());
                }
            }
        });
    }


    private void createGroup(String name) {
        MessageService messageService = ServiceFactory.getService(MessageService.class);
        // The request goes out as a raw JSON body rather than form fields, and the current tab's
        // id from MessageDataEx is sent with it.
        String s = JsonUtils.toJson(new GroupCreateRequest(name, memberIds));
        mCall = messageService.createGroup(RequestBody.create(MediaType.parse("application/json"), s), MessageDataEx.getCurrentTabPos().getId());
        mCall.enqueue(new BaseNetworkCallback(this) {
            @Override
            public void onSuccess(Object result) {
                // The callback hands over an untyped result; the cast lets handleResult read its
                // data as a Group.
                handleResult((HttpResultNew) result);
            }

            public void handleResult(HttpResultNew<Group> result) {
                if (result.getCode() == 0) {
                    Group group = result.getData();
                    Log.e("DeptList", "create group success");
                    if (TextUtils.isEmpty(group.getAvatar())) {
                        group.setAvatar(AvatarUtils.getDefaultAvatar());
                    }
                    // A failed local insert is only printed, so the chat still opens and the
                    // screens still close even if the group is missing from the local cache.
                    try {
                        ContactManager.getInstance().getDaoSession().getGroupDao().insertInTx(group);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    NimUIKit.startTeamSession(activity, group.getId());
                    // Both this screen and the department contact list are finished after the chat
                    // is started, so the member-picking flow is not left behind the new chat.
                    AppManager.getInstance().finishActivity(GroupCreateActivity.this);
                    AppManager.getInstance().finishActivity(ContactDeptListActivity.class);
                } else {
                    // Non-zero codes reuse onError, so server-side rejections are reported through
                    // the same toast path.
                    onError(new TxException(result));
                }
            }

            @Override
            public void onError(TxException ex) {
                toast(ex.getDetailMessage());
            }

        });

    }

    @Override
    protected void setTitleName(TextView titleTxtView) {
        titleTxtView.setText("创建群组");
        memberIds = getIntent().getStringArrayListExtra("ids");
    }

    public static void start(Activity context, ArrayList<String> ids) {
        Intent intent = new Intent(context, GroupCreateActivity.class);
        intent.putStringArrayListExtra("ids", ids);
        context.startActivity(intent);
    }

}
