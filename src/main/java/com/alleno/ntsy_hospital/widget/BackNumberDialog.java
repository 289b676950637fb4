/*
 * Shows a rounded dialog with one text field and confirm and cancel buttons, and hands the typed
 * text to a caller's listener. The constructor inflates the views, but showDialog attaches them
 * later, so the no-title request can come before setContentView as Android requires.
 * setOnConfirmClick is the only place either button gets a click handler, so it must be called
 * before the dialog is useful.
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

public class BackNumberDialog extends Dialog {

    private View contentView;
    /**
     * Must be an Activity, because the keyboard-hiding step casts it to one.
     */
    private Context context;

    TextView cancelView;
    TextView confirmView;
    TextView titleView;

    private boolean canceledOnTouchOutside = true;
    private boolean cancelable = true;

    EditText inputView;
    String hint;

    public BackNumberDialog(Context context) {
        super(context, R.style.CornerDialog);
        this.context = context;
        contentView = initViews();
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    /**
     * Returns the raw, untrimmed text, or "" if the field was not found in the layout.
     */
    public String getInput() {
        if (inputView != null) return inputView.getText().toString();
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
        inputView = view.findViewById(R.id.et_back_reason);
        confirmView = view.findViewById(R.id.tv_custom_dialog_confirm);
        cancelView = view.findViewById(R.id.tv_custom_dialog_cancel);

        return view;
    }

    public BackNumberDialog setOnConfirmClick(OnOkClickListener onConfirmListener) {
        cancelView.setOnClickListener((view) -> {
            dismiss();
            // The Handler is bound to the clicking thread's looper, so the keyboard is hidden 100
            // ms after dismiss is requested rather than inside the click.
            new Handler().postDelayed(this::finishHostActivity, 100);
        });
        confirmView.setOnClickListener((view) -> onConfirm(onConfirmListener, view));
        return this;
    }

    /**
     * 隐藏键盘，针对Activity
     */
    private void finishHostActivity() {
        // Does nothing when the Activity is already finishing.
        if (context != null && !((Activity) context).isFinishing())
            KeyboardUtils.hideKeyboard((Activity) context);
    }

    private void onConfirm(OnOkClickListener okListener, View view) {
        // Whitespace-only text counts as empty: "  " trims to "", the toast appears and the dialog
        // stays open. With hint unset, the fixed fallback prompt is shown.
        if (TextUtils.isEmpty(getInput().trim())) {
            ToastUtils.showShortGlobal(TextUtils.isEmpty(hint) ? "请输入" : hint);
        } else {

            // The listener runs before dismiss and gets the untrimmed text, so " 12 " arrives with
            // its spaces.
            okListener.onOKClick(getInput());
            dismiss();
            new Handler().postDelayed(this::finishHostActivity, 100);
        }
    }


    public interface OnOkClickListener {
        void onOKClick(String message);
    }
}
