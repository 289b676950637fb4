/*
 * Dialog shown over AppManager's current activity that displays a captcha image for a phone number
 * and passes the typed code to OnConfirmClick. The image URL comes from
 * AppConfigManager.fetchConfigValue called with the phone. Every load's ApiCall is kept, and all
 * of them are cancelled on dismiss. Confirming disables the button and leaves the dialog open. The
 * caller then either dismisses it on success or calls resetLoading after a failure.
 */
package com.alleno.txutils.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.alleno.txutils.R;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.callback.HttpCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.manager.AppConfigManager;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.AppManager;
import com.alleno.txutils.util.ToastUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送验证码前的确认弹窗：按手机号加载图形验证码，确定时把输入的验证码交给回调（不自动关闭）。
 * 与 ImageVerifyDialog 相同的界面，供 Java 调用。
 */
public class ConfirmDialog extends Dialog {

    public interface OnConfirmClick {
        Object onConfirm(ConfirmDialog dialog, String code);
    }

    private final String phone;
    private final View okBtn;
    private final EditText codeEt;
    private final ImageView imageIv;
    private OnConfirmClick onConfirmClick;
    /**
     * Each load or refresh adds a call and none is removed, so dismiss cancels finished calls too.
     */
    private final List<ApiCall> requests = new ArrayList<>();

    public ConfirmDialog(String phone) {
        // There must be a current activity when the dialog is constructed, since it becomes the
        // dialog's context.
        super(AppManager.getInstance().currentActivity(), R.style.CornerDialog);
        this.phone = phone;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_image_verify, null);
        okBtn = view.findViewById(R.id.bt_ok);
        codeEt = view.findViewById(R.id.et_verify_code);
        imageIv = view.findViewById(R.id.iv_verify);
        setContentView(view);
        if (getWindow() != null) {
            // Stretches the dialog window to full screen width.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(lp);
        }
        okBtn.setEnabled(true);
        view.findViewById(R.id.v_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_refresh).setOnClickListener(v -> loadCaptcha());
        okBtn.setOnClickListener(v -> {
            String code = codeEt.getText().toString().trim();
            // An input of only spaces counts as empty: a toast is shown and the callback is not
            // called. With no callback set, the click does nothing.
            if (code.isEmpty()) {
                ToastUtils.showShortGlobal("请输入验证码");
            } else if (onConfirmClick != null) {
                // Disabled before the callback runs to block double submission. It stays disabled
                // until resetLoading.
                okBtn.setEnabled(false);
                onConfirmClick.onConfirm(this, code);
            }
        });
        loadCaptcha();
    }

    private void loadCaptcha() {
        // With no phone no request is made and the image stays blank.
        if (phone == null || phone.trim().isEmpty()) {
            return;
        }
        requests.add(AppConfigManager.fetchConfigValue(phone, new HttpCallback<HttpResultNew<String>>() {
            @Override
            public void onSuccess(HttpResultNew<String> result) {
                // Null or blank data keeps the previous image. Errors are ignored, so the user can
                // only try the refresh link.
                if (result.getData() != null && !result.getData().trim().isEmpty()) {
                    Glide.with(getContext()).load(result.getData()).into(imageIv);
                }
            }

            @Override
            public void onError(TxException e) {
            }
        }));
    }

    public ConfirmDialog setOnConfirmClick(OnConfirmClick onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
        return this;
    }

    /**
     * 请求失败后恢复确定按钮，换一张验证码并清空输入
     */
    public void resetLoading() {
        okBtn.setEnabled(true);
        codeEt.setText("");
        loadCaptcha();
    }

    /**
     * One flag controls both the back key and touches outside the dialog.
     */
    public void show(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        show();
    }

    @Override
    public void dismiss() {
        // Cancelling the pending loads means their results are dropped by ApiCall instead of
        // reaching Glide after the dialog is gone.
        super.dismiss();
        for (ApiCall call : requests) {
            call.cancel();
        }
    }
}
