/*
 * Asks for a line of text in a rounded dialog and gives it to a caller's listener, optionally
 * accepting empty input. The constructor inflates the views from dialog_cus_input, and showDialog
 * attaches them after the no-title request, which must precede setContentView. setOnConfirmClick
 * is the only place the buttons gain handlers, so it must be called first. setTitleAndHint and
 * setRequiredInput can be chained in any order before confirm is pressed.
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

public class CusInputDialog extends Dialog {


    private View contentView;
    private Context context;

    TextView cancelView;
    TextView confirmView;
    TextView titleView;

    private boolean canceledOnTouchOutside = true;
    private boolean cancelable = true;

    EditText inputView;
    String hint;

    /**
     * When true, blank input is refused with a toast; when false, any text, including "", is
     * passed on.
     */
    private boolean requiredInput = true;

    public CusInputDialog(Context context) {
        super(context, R.style.CornerDialog);
        this.context = context;
        contentView = initViews();
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    public String getInput() {
        if (inputView != null) return inputView.getText().toString();
        else return "";
    }

    /**
     * A single flag controls both back-key cancelling and outside-touch cancelling.
     */
    public void showDialog(boolean cancelAble) {
        setContentView(contentView);
        setCancelable(cancelAble);
        setCanceledOnTouchOutside(cancelAble);
        show();
    }

    private View initViews() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cus_input, null);
        titleView = view.findViewById(R.id.tv_custom_dialog_title);
        inputView = view.findViewById(R.id.et_back_reason);
        confirmView = view.findViewById(R.id.tv_custom_dialog_confirm);
        cancelView = view.findViewById(R.id.tv_custom_dialog_cancel);

        return view;
    }

    public CusInputDialog setOnConfirmClick(OnOkClickListener onConfirmListener) {
        cancelView.setOnClickListener((view) -> {
            dismiss();
            // Hides the host Activity's keyboard 100 ms after dismiss, through a Handler on the
            // clicking thread's looper.
            new Handler().postDelayed(this::finishHostActivity, 100);
        });
        confirmView.setOnClickListener((view) -> onConfirm(onConfirmListener, view));
        return this;
    }

    /**
     * 隐藏键盘，针对Activity
     */
    private void finishHostActivity() {
        // Requires the dialog to have been built with an Activity, which is cast here.
        if (context != null && !((Activity) context).isFinishing())
            KeyboardUtils.hideKeyboard((Activity) context);
    }

    private void onConfirm(OnOkClickListener okListener, View view) {
        // With requiredInput false the condition is always false, so "   " reaches the listener
        // unchanged. With it true, "   " trims to "" and only the toast is shown.
        if (TextUtils.isEmpty(getInput().trim()) && requiredInput) {
            ToastUtils.showShortGlobal(TextUtils.isEmpty(hint) ? "请输入" : hint);
        } else {

            // The listener runs before dismiss and receives the untrimmed text.
            okListener.onOKClick(getInput());
            dismiss();
            new Handler().postDelayed(this::finishHostActivity, 100);
        }
    }


    /**
     * The first parameter is the title text and shadows the field of the same name; the hint is
     * also kept for the empty-input toast.
     */
    public CusInputDialog setTitleAndHint(String titleView, String hint) {
        this.hint = hint;
        this.titleView.setText(titleView);
        this.inputView.setHint(hint);
        return this;
    }

    public interface OnOkClickListener {
        void onOKClick(String message);
    }

    public CusInputDialog setRequiredInput(boolean requiredInput) {
        this.requiredInput = requiredInput;
        return this;
    }
}
