/*
 * Builds a centered loading dialog with a spinner and a text message, and dims the window behind
 * it to 0.3. All setup runs in the constructor, so a new dialog is ready to show at once. The
 * Builder only constructs a dialog and returns it. The back key cancels the dialog, but touches
 * outside it do not.
 */
package com.alleno.ntsy_hospital.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;

//加载框
public class LoadingDialog extends Dialog {
    private Context context;
    private TextView messageView;

    public static class Builder {
        private LoadingDialog dialog;

        public Builder(Context context) {
            this(context, R.style.Loading_Progress);
        }

        public Builder(Context context, int themeId) {
            dialog = new LoadingDialog(context, themeId);
        }

        public LoadingDialog create() {
            return dialog;
        }
    }

    public LoadingDialog(Context context) {
        this(context, R.style.Loading_Progress);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initWindow();
    }

    private void initWindow() {
        // Content is set in the constructor, so findViewById in setMessage can find the message
        // view before the dialog is shown.
        setContentView(createView());
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.3F;
        getWindow().setAttributes(lp);
    }

    private View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.progress_loading, null);
        view.setVisibility(View.VISIBLE);
        messageView = view.findViewById(R.id.message);
        messageView.setText("加载中...");

        AVLoadingIndicatorView indicatorView = view.findViewById(R.id.loading_indicatorview);
        indicatorView.setIndicatorColor(Color.parseColor("#5d7ff8"));
        indicatorView.setIndicatorId(8);
        return view;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * A non-empty message replaces the text, while a null or empty one hides the message view.
     * Once hidden, a later non-empty message sets the text but does not make the view visible
     * again.
     */
    public void setMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }
}
