/*
 * Shows the image of one check in a WebView: it asks the server for the image page address using
 * the check serial number from the intent, then loads that page. A thin progress bar placed inside
 * the WebView follows loading, and links open in the same WebView. The page can call back through
 * a JavaScript object named question; each call goes to a main-thread Handler that toasts the
 * passed text and closes the activity.
 */
package com.alleno.ntsy_hospital.module.examine_check.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.examine_check.api.CheckApi;
import com.alleno.ntsy_hospital.module.examine_check.model.CheckImageNewUrl;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

//检查影像WebView
public class CheckImageWebviewActivity extends BaseTitleActivity {
    @BindView(R.id.webview_common)
    WebView webviewCommon;
    private ProgressBar progressBar;
    boolean finishing = false;
    /**
     * Built with the no-argument constructor on the thread creating the activity, so JsBridge
     * calls, which arrive on a WebView background thread, get their toast and finish run on the UI
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            finishing = true;
            Toast.makeText(CheckImageWebviewActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            finish();
            super.handleMessage(msg);
        }
    };

    @Override
    public void initData() {
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // -1 is MATCH_PARENT, so the bar spans the WebView's width at 9 pixels high.
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(-1, 9));
        webviewCommon.addView(progressBar);

        // 设置WebView属性，能够执行JavaScript脚本
        WebSettings webSettings = webviewCommon.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true); // 支持缩放
        webviewCommon.getSettings().setJavaScriptEnabled(true);
        webviewCommon.getSettings().setDefaultTextEncodingName("utf-8") ;
        webviewCommon.setWebViewClient(new UrlLoadingClient());
        webviewCommon.setWebChromeClient(new ProgressChromeClient());
        // Page scripts reach JsBridge as window.question, so a call like question.onClick("text")
        // goes through the Handler above.
        webviewCommon.addJavascriptInterface(new JsBridge(), "question");

        // checkserialnum is the check_sn that CheckDetailActivity puts in the intent.
        mCall = ServiceFactory.getService(CheckApi.class).getCheckImage(getIntent().getStringExtra("checkserialnum"));
        mCall.enqueue(new BaseNetworkCallback<HttpResultNew<CheckImageNewUrl>>() {
            @Override
            public void onSuccess(HttpResultNew<CheckImageNewUrl> s) {
                // Only code 0 with a non-null body loads the page; any other reply is passed to
                // onError wrapping the server message.
                if (s.getCode() == 0 && s.getData() != null ) {

                    webviewCommon.loadUrl(s.getData().getUrl());

                } else {
                    onError(new TxException(s.getMessage()));
                }
            }

            @Override
            public void onError(TxException e) {
            }

        });
    }

    /**
     * JavaScript调用此类的方法
     */
    private final class JsBridge {
        @JavascriptInterface
        public void onClick(String str) {
            Message msg = Message.obtain();
            msg.obj = str;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void setTitleName(TextView tvTitleName) {
        tvTitleName.setText(getIntent().getStringExtra("key1"));
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_check_image_view;
    }

    @Override
    public void initView() {

    }

    //在当前WebView中打开链接
    private class UrlLoadingClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            // Returning true after loading the URL in the same view keeps navigation inside this
            // WebView instead of handing it to another app.
            return true;
        }
    }

    //加载进度条
    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; a later lower value, as on a new page load, shows it again
            // before setting the progress.
            if (newProgress == 100) {
                // 网页加载完成
                progressBar.setVisibility(View.GONE);
            } else {
                // 加载中
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
