/*
 * Shows a "logged in on another device" prompt as a dialog over a transparent, title-less window.
 * One button logs out through AccountManager. The other reconnects the IM SDK and closes the
 * prompt. While it is open, the activity also listens on RxBus for ActionEvents and finishes
 * itself when one carries a particular id, and the subscription is cancelled in onDestroy.
 */
package com.alleno.ntsy_hospital.module.message.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.alleno.ntsy_hospital.CustomApplication;
import com.alleno.ntsy_hospital.api.AccountManager;
import com.alleno.ntsy_hospital.common.base.BaseActivity;
import com.alleno.ntsy_hospital.module.message.model.ActionEvent;
import com.alleno.ntsy_hospital.module.session.tools.IMTools;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.txutils.widget.MessageDialog;

import rx.Subscription;
import rx.functions.Action1;

public class OfflineDialogActivity extends BaseActivity {

    private static final String TAG = "OfflineDialogActivity";
    /**
     * Kept so that the RxBus callback, which is an anonymous class, can finish this activity.
     */
    private Activity activity=this;

    private MessageDialog dialog;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An all-zero ARGB colour, so only the dialog is visible over the previous screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        showDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the subscription stops bus events from reaching a destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    void showDialog() {
        dialog = new MessageDialog(this).setTitleText("提示").setContentText("该帐号已在其他设备登录")
                .setCancelButton("退出登录", new MessageDialog.ButtonClickListener() {
                    @Override
                    public void onClick(MessageDialog dialog, View view) {
                        dialog.dismiss();
                        // Logs out and leaves it to AccountManager to leave this screen; finish()
                        // is not called here.
                        AccountManager.logout(OfflineDialogActivity.this);
                    }
                }).setConfirmButton("重新登录", new MessageDialog.ButtonClickListener() {


                    @Override
                    public void onClick(MessageDialog dialog, View view) {
                        dialog.dismiss();
                        reconnectNim();
                        // Finishes right after starting the reconnect, so the prompt does not wait
                        // for the result.
                        finish();
                    }


                });
        dialog.showDialog(false);
    }

    private void reconnectNim() {
        String mainProcessName = this.getApplicationInfo().packageName;
        // Connects only when the current process name equals the package name, which is the main
        // process name by default, so other processes never reconnect.
        if(mainProcessName.equals(CustomApplication.getCurProcessName(getApplicationContext()))) {//判断进程名，保证只有主进程运行
            IMTools.connectNIM(this, true);
        }
    }


    @Override
    public int getViewByXml() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        subscription = RxBus.getInstance().toObservable(ActionEvent.class).subscribe(new Action1<ActionEvent>() {
            @Override
            public void call(ActionEvent actionEvent) {

                onEvent(actionEvent);
            }

            public void onEvent(ActionEvent actEvent) {
                // Only events with this exact id close the prompt; all other ActionEvents are
                // ignored.
                if (TextUtils.equals("2h2y345k6k6j722",actEvent.id)) {
                    if (activity!=null) {

                        activity.finish();
                    }

                }
            }
        });
    }
}
