/*
 * Collects a free-text reason in a rounded dialog and passes it to a caller's listener, but only
 * once it is non-blank and no longer than 100 characters. The constructor inflates the
 * dialog_back_number layout and requests no title. showDialog attaches the views only afterwards,
 * since a window feature must be requested before setContentView. Callers chain setTitleAndHint,
 * setConfirmText and setOnConfirmClick before showDialog; the last is the only place the buttons
 * get handlers.
 */
package com.alleno.ntsy_hospital.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.utils.KeyboardUtils;
import com.alleno.txutils.util.ToastUtils;

public class BackReasonDialog extends Dialog {


    private View contentView;
    private Context context;

    TextView cancelView;
    TextView confirmView;
    TextView titleView;

    private boolean canceledOnTouchOutside = true;
    private boolean cancelable = true;

    EditText reasonView;
    /**
     * Lets the empty-input toast repeat the field's hint; a null or empty hint falls back to the
     * fixed prompt.
     */
    String hint;

    public BackReasonDialog(Context context) {
        super(context, R.style.CornerDialog);
        this.context = context;
        contentView = initViews();
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    public String getInput() {
        if (reasonView != null) return reasonView.getText().toString();
        else return "";
    }

    public void showDialog() {
        setContentView(contentView);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(cancelable);
        show();
    }

    private View initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_back_number, null);
        titleView = view.findViewById(R.id.tv_custom_dialog_title);
        reasonView = view.findViewById(R.id.et_back_reason);
        confirmView = view.findViewById(R.id.tv_custom_dialog_confirm);
        cancelView = view.findViewById(R.id.tv_custom_dialog_cancel);
        return view;
    }

    public BackReasonDialog setOnConfirmClick(OnOkClickListener onConfirmListener) {
        cancelView.setOnClickListener((view) -> {
            dismiss();
            // Posted on a Handler for the clicking thread's looper, so the host keyboard is hidden
            // 100 ms after dismiss.
            new Handler().postDelayed(this::finishHostActivity, 100);
        });
        confirmView.setOnClickListener((view) -> onConfirm(onConfirmListener, view));
        return this;
    }

    /**
     * 隐藏键盘，针对Activity
     */
    private void finishHostActivity() {
        // context is cast to Activity here, so the dialog must be built with one.
        if (context != null && !((Activity) context).isFinishing())
            KeyboardUtils.hideKeyboard((Activity) context);
    }

    private void onConfirm(OnOkClickListener okListener, View view) {
        // The checks run in order, blank first and length second. "   " is blank after trimming
        // and is refused with the hint toast.
        if (TextUtils.isEmpty(getInput().trim())) {
            ToastUtils.showShortGlobal(TextUtils.isEmpty(hint) ? "请输入" : hint);
        } else if (getInput().length() > 100) {
            ToastUtils.showShortGlobal("常用语字数限制为100字");
        } else {
            // The listener gets the untrimmed text before the dialog is dismissed.
            okListener.onOKClick(getInput());
            dismiss();
            new Handler().postDelayed(this::finishHostActivity, 100);
        }
    }


    public BackReasonDialog setTitleAndHint(String titleView, String hint) {
        this.hint = hint;
        // The parameter named titleView holds the title text and shadows the field; "this."
        // selects the TextView.
        this.titleView.setText(titleView);
        this.reasonView.setHint(hint);
        return this;
    }

    public BackReasonDialog setConfirmText(String confirmStr) {
        confirmView.setText(confirmStr);
        return this;
    }

    public interface OnOkClickListener {
        void onOKClick(String message);
    }
}
