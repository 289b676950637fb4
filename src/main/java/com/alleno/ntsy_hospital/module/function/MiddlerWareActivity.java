/*
 * Developer menu whose public View-taking methods each open a test screen or run a demo. It offers
 * the web container with a typed URL or a bundled page, the lock screen, the NIM chat test, the
 * certificate test, a simulated second login sent over EventBus, and a sample multi-select device
 * dialog. The input fields are looked up in onCreate and read only by the handlers.
 */
package com.alleno.ntsy_hospital.module.function;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.login.auth.LoginParams;
import com.alleno.ntsy_hospital.module.mdt.MDTWebActivity;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.security_verify.LockActivity;
import com.alleno.ntsy_hospital.widget.MultiChooseDialog;
import com.alleno.txutils.network.model.BindDeviceBean;
import com.alleno.txutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MiddlerWareActivity extends Activity {
    private static final String TAG = "MiddlerWareActivity";
    EditText urlInput;
    EditText appIdInput;
    EditText paramInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_middler_ware);
        urlInput = (EditText) findViewById(R.id.et_url);
        appIdInput = (EditText) findViewById(R.id.et_app_id);
        paramInput = (EditText) findViewById(R.id.et_app_index);
        // Prefilled with a sample page path and query string.
        paramInput.setText("/pages/index/index?user_id=15159&order_no=U20211115101323sow15159");
    }

    public void go(View view) {
        // The web screen opens only when the URL field has text; an empty field does nothing.
        if (!TextUtils.isEmpty(urlInput.getText())) {
            MDTWebActivity.start(this, new HybridActivityParams().setUrl(urlInput.getText().toString()));
        }
    }

    public void demo(View view) {
        // Loads a page bundled in the app's assets instead of a typed URL.
        MDTWebActivity.start(this, new HybridActivityParams().setUrl("file:///android_asset/jsbridge.html"));
    }

    public void go_lock_view(View view) {
        startActivity(new Intent(this, LockActivity.class));
    }

    public void nim_demo(View view) {
        startActivity(new Intent(this, NIMTestActivity.class));
    }

    public void CATest(View view) {
        startActivity(new Intent(this, CertActivity.class));
    }

    public void bindDevice(View view) {
        // 模拟二次登录
        EventBus.getDefault().post(new LoginParams("mAccount", "mPwd", true));
        finish();
    }

    public void multiChoose(View view) {
        // Two sample devices fill the dialog. Confirm toasts how many entries were selected and
        // dismisses; cancel passes a null listener.
        List<BindDeviceBean> list = new ArrayList<>();
        BindDeviceBean bean = new BindDeviceBean();
        bean.setDevice_name("xx的Android设备1");
        BindDeviceBean bean2 = new BindDeviceBean();
        bean2.setDevice_name("xx的Android设备2");
        list.add(bean);
        list.add(bean2);

        MultiChooseDialog dialog = new MultiChooseDialog(this, list);
        dialog.setTitle("温馨提示");
        dialog.setContent("已达到系统设备绑定上限，请勾选需要解绑的设备");
        dialog.setCancelButton("取消", null);
        dialog.setConfirmButton("确定", (dlg, view1, selected) -> {
            ToastUtils.showShortGlobal("" + selected.size());
            dlg.dismiss();
        });
        dialog.showDialog();
    }

    public void start_micro_app(View view) {
    }

}
