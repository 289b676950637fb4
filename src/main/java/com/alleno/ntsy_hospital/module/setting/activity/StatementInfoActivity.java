/*
 * Shows a web page with the privacy terms inside a HybridWebFragment and adds a title-bar action
 * that revokes authorization. initView picks the page from either a plain URL extra or a
 * serialized HybridActivityParams extra, and the two static start methods build that intent.
 * onBackPressed and onActivityResult are passed on to the fragment. Revoking clears the stored
 * login state, broadcasts a "logout" event and opens StatementActivity.
 */
package com.alleno.ntsy_hospital.module.setting.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.AccountManager;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.mdt.HybridWebFragment;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.txutils.util.PreferenceStore;
import com.alleno.txutils.widget.MessageDialog;

import org.greenrobot.eventbus.EventBus;

public class StatementInfoActivity extends BaseTitleActivity {
    private static final String TAG = StatementInfoActivity.class.getSimpleName();
    private Context context = this;
    private HybridWebFragment webFragment;

    @Override
    public int getTransBarId() {
        return 0;
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_mdt_web;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        // The title reads "Privacy terms", and the right-hand title text reads "Revoke".
        tvTitle.setText("隐私条款");

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("撤销");

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Revoking is destructive, so it runs only after the user confirms this dialog;
                // the cancel button just closes it.
                new MessageDialog(context).setTitleText("提示")
                        .setContentText("撤销授权将清空您在本设备上保存的数据，若需重新使用，需要重新授权登录，是否确认撤销？")
                        .setContentGravity("center")
                        .setConfirmButton("撤销", new MessageDialog.ButtonClickListener() {
                            @Override
                            public void onClick(MessageDialog dialog, View view) {
                                dialog.dismiss();
                                logout();
                            }
                        }).setCancelButton("取消", new MessageDialog.ButtonClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).showDialog(true);
            }
        });
    }

    /**
     * Order matters: the preference flag and the account are cleared before the "logout" string is
     * posted, so that subscribers react to a state that is already logged out, and only then is
     * StatementActivity opened.
     */
    private void logout() {
        // Stores false under "sp1" in PreferenceStore.
        PreferenceStore.put(this, "sp1", false);
        AccountManager.logout(context);
        EventBus.getDefault().post("logout");
        startAnimActivity(StatementActivity.class);
    }

    @Override
    public void initView() {
        // A non-empty "router_param" extra takes precedence and is used as the page URL; otherwise
        // the whole HybridActivityParams is read from "activity_params", which may be null if the
        // caller did not set it.
        String routerParams = getIntent().getStringExtra("router_param");
        if (!TextUtils.isEmpty(routerParams)) {
            HybridActivityParams params = new HybridActivityParams();
            params.setUrl(routerParams);
            webFragment = HybridWebFragment.newInstance(params);
        } else {
            HybridActivityParams activityParams = (HybridActivityParams) getIntent().getSerializableExtra("activity_params");
            webFragment = HybridWebFragment.newInstance(activityParams);
        }
        // The fragment goes into R.id.container of activity_mdt_web.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, webFragment).commit();
    }

    /**
     * super is not called, so the back key never closes the activity directly; the fragment
     * decides what happens, for example whether to go back in web history.
     */
    @Override
    public void onBackPressed() {
        if (webFragment != null) {
            webFragment.performBackClick();
        }
    }

    /**
     * The caller is finished only when params carry isCloseCurrentWindow and the context is an
     * Activity. The new screen is started first, so the task is never left empty.
     */
    public static void start(Context context, HybridActivityParams params) {
        Intent intent = new Intent(context, StatementInfoActivity.class);
        intent.putExtra("activity_params", params);
        context.startActivity(intent);
        HybridActivityParams.Params params1;
        if (params != null && (params1 = params.getParams()) != null && params1.isCloseCurrentWindow()) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Same as the params form, but the extras come from a bundle; the close-window check reads
     * "activity_params" back out of that bundle.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, StatementInfoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        HybridActivityParams params = (HybridActivityParams) bundle.getSerializable("activity_params");
        HybridActivityParams.Params params1;
        if (params != null && (params1 = params.getParams()) != null && params1.isCloseCurrentWindow()) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Results are forwarded so that pickers or other screens opened from the web page can deliver
     * their data to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
