/*
 * Shows one examination result by loading a local HTML page into a WebView and handing the page
 * the result's detail as JSON. The result comes from a serializable extra read in afterOnCreate
 * and also supplies the title, so it must be set before setTitleName and the page callback run.
 * When the asset page finishes loading, a posted task calls the page's onDataReceived function
 * with the JSON.
 */
package com.alleno.ntsy_hospital.module.examine_check.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.examine_check.model.ExamineResult;
import com.alleno.txutils.util.JsonUtils;

public class ExamineDetailActivity extends BaseTitleActivity {

    @BindView(R.id.web_exam)
    WebView webExam;
    private Handler handler = new Handler();
    ExamineResult result;

    @Override
    public int getViewByXml() {
        return R.layout.activity_examine_detail;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        super.afterOnCreate(savedInstanceState);
        result = (ExamineResult) getIntent().getSerializableExtra("key1");
    }

    @Override
    public void initView() {
        // JavaScript must be on for the injected call. Pinch zoom is enabled, while the on-screen
        // zoom buttons are hidden.
        WebSettings settings = webExam.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);

        webExam.setWebChromeClient(new WebChromeClient());
        webExam.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires after every page finish, including pages reached through links; only the
                // local report page gets onDataReceived with the serialized detail.
                if (!"file:///android_asset/exam_detail_new.html".equals(url)) {
                    super.onPageFinished(view, url);
                    return;
                }
                // Posting delays the script load until the current callback has returned.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The JSON text is spliced in directly as the argument, so the page
                        // receives it as a JavaScript value rather than a string.
                        String json = JsonUtils.toJson(result.getDetail()).toString();
                        String real = String.format("javascript:onDataReceived(%s)", json);
                        Log.d("json_exam", real);
                        webExam.loadUrl(real);
                    }
                });
                super.onPageFinished(view, url);
            }
        });
        webExam.loadUrl("file:///android_asset/exam_detail_new.html");
    }

    @Override
    public void initData() {

    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText(result.getName());
    }
}
