/*
 * Offers one text box for user feedback. An empty box shows its hint as a toast. Any text shows a
 * loading dialog for one second, then a thank-you toast, and then closes the screen.
 */
package com.alleno.ntsy_hospital.module.session;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.widget.LoadingDialog;
import com.alleno.txutils.util.ToastUtils;

public class FeedbackActivity extends BaseTitleActivity {

    private Button btCommit;
    private EditText etFeedbackContent;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("一键反馈");
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        btCommit = (Button) findViewById(R.id.btCommit);
        etFeedbackContent = (EditText) findViewById(R.id.etFeedbackContent);
        btCommit.setOnClickListener(view -> {
            if (TextUtils.isEmpty(etFeedbackContent.getText().toString())) {
                // The field's hint doubles as the prompt telling the user what is missing.
                ToastUtils.showShortGlobal(etFeedbackContent.getHint());
            } else {
                LoadingDialog loadingDialog = new LoadingDialog(this);
                loadingDialog.show();
                // The Handler is created inside a click listener, so it uses the main looper and
                // the delayed block runs on the UI thread after 1000 ms.
                new Handler().postDelayed(() -> {
                    ToastUtils.showShortGlobal("提交成功，感谢您的反馈");
                    // The dialog is dismissed and the screen finished only here. Whitespace-only
                    // input counts as text, because isEmpty does not trim.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        finish();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void initData() {

    }
}
