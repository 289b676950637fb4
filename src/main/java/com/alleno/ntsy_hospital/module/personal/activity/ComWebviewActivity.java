/*
 * Shows a web page inside a WebView, with the title and URL read from the launching Intent extras
 * "key1" and "key2". onCreate binds the views and calls setupWebView. setupWebView adds a thin
 * progress bar on top of the page and applies the WebView settings. It installs a client that
 * keeps every navigation in this WebView and a chrome client that drives the bar. It also exposes
 * a JavaScript object named "question". When page script calls question.onClick(text), the text
 * goes to a main-thread Handler, which shows it as a toast and closes the screen.
 */
package com.alleno.ntsy_hospital.module.personal.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.ntsy_hospital.R;

public class ComWebviewActivity extends Activity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * 进度条
     */
    private ProgressBar progressBar;

    @BindView(R.id.webview_common)
    WebView webviewCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        // Binding must follow setContentView because it looks the fields up in the inflated
        // layout, and setupWebView dereferences all three of them.
        ButterKnife.bind(this);
        setupWebView();
    }

    public void setupWebView() {
        tvTitle.setText(getIntent().getStringExtra("key1"));

        // 进度条
        progressBar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        // LayoutParams take raw pixels, so the bar is 9 px tall across the full width; adding it
        // as a child of the WebView overlays it on the top of the page.
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 9));
        webviewCommon.addView(progressBar);

        configureWebSettings();
        webviewCommon.setWebViewClient(new UrlWebViewClient());
        webviewCommon.setWebChromeClient(new ProgressChromeClient());
        // Page JavaScript can reach this object as window.question, but only methods annotated
        // with @JavascriptInterface can be called.
        webviewCommon.addJavascriptInterface(new JsBridge(), "question");

        String url = getIntent().getStringExtra("key2");
        webviewCommon.loadUrl(url);

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComWebviewActivity.this.finish();
            }
        });
    }

    private void configureWebSettings() {
        WebSettings webSettings = webviewCommon.getSettings();
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true); // 支持缩放
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        //开启dom
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    @Override
    protected void onDestroy() {
        // Stops any in-flight page load before the activity is torn down.
        webviewCommon.stopLoading();
        webviewCommon.clearAnimation();
        super.onDestroy();
    }

    /**
     * WebView calls interface methods on its own background thread, not the UI thread, so onClick
     * only wraps the string in a Message and leaves the toast and finish to messageHandler.
     */
    private final class JsBridge {
        @JavascriptInterface
        public void onClick(String s) {
            Message message = Message.obtain();
            message.obj = s;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * Set once messageHandler begins closing the screen on a bridge call.
     */
    boolean closing = false;

    /**
     * A Handler built with no Looper argument binds to the thread that creates the activity, which
     * is the main thread, so handleMessage runs where UI calls are allowed; msg.obj is the
     * script's string and must be non-null for toString.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closing = true;
            Toast.makeText(ComWebviewActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            ComWebviewActivity.this.finish();
            super.handleMessage(msg);
        }
    };


    private class UrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 表示重新在当前的webview中打开其他地址
            view.loadUrl(url);
            // Returning true tells WebView the host has handled the URL, and loading it into the
            // same view keeps links inside this screen rather than handing them to another app.
            return true;
        }
    }

    /**
     * 进度条监听
     */
    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again, so a new navigation is
            // tracked too. For example, after a page finishes the bar is GONE, and a link click
            // that reports 10 makes it VISIBLE at 10.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

}
