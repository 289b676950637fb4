/*
 * Hosts a hybrid web page in a DSBridge DWebView built on the Tencent X5 WebView classes, and
 * connects it to native screens and the title bar. setTitleName reads HybridActivityParams from
 * the arguments and sets url, title and the bar flags. initView then configures the view,
 * registers a JsBridgeHandler, installs both clients and loads the url, so it depends on
 * setTitleName having run first. The WebViewClient callbacks set the shared hasLoadError and
 * pageLoading flags, which onLoadFinished and retryLoad read. Native events reach the page through
 * callHandler, and activity results are matched by request code to CompletionHandlers stored in
 * the bridge.
 */
package com.alleno.ntsy_hospital.module.mdt;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.bumptech.glide.Glide;
import com.alleno.ntsy_hospital.AppFeatureFlags;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleFragment;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.message.provider.PatientShareDialog;
import com.alleno.ntsy_hospital.module.personal.ScannerActivity;
import com.alleno.ntsy_hospital.utils.KeyboardUtils;
import com.alleno.txutils.Flags;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.receiver.NetworkStateMonitor;
import com.alleno.txutils.router.AppRouter;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.widget.MessageDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.crashreport.crash.h5.H5JavaScriptInterface;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * Implements TitleBarHolder so the bridge can reach the title-bar views through the getters below.
 * Implements MethodErrorListener so bridge invocation failures from the page reach
 * onMethodInvokeError.
 */
public class HybridWebFragment extends BaseTitleFragment implements JsBridgeHandler.TitleBarHolder, DWebView.MethodErrorListener {
    @BindView(R.id.bridge_view)
    DWebView webView;
    @BindView(R.id.loading_view)
    View loadingView;
    @BindView(R.id.iv_close)
    View ivClose;
    @BindView(R.id.rl_error)
    View errorView;
    @BindView(R.id.view_toast)
    View toastView;

    @BindView(R.id.ll_console)
    View console; // 控制台窗口
    @BindView(R.id.tv_console)
    TextView tvConsole;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;

    private Activity activity;
    private String url;
    private String title;
    JsBridgeHandler jsBridge;
    private HybridActivityParams activityParams;
    private boolean initialFlag = true;
    private boolean hasTitleBar = false;
    private boolean hasBackIcon = true;
    private boolean showLoading; // 是否展示loading
    private boolean hasLoadError = false; // 当前网页是否加载出错
    private boolean pageLoading = false; // 当前网页是否正在加载中
    private ProgressBar progressBar;
    /**
     * initView appends this tag to the web view's user agent, and reloadPage appends it again
     * before a reload if it is missing.
     */
    private final String userAgentTag = "alleno1250doctor";
    /**
     * Built in initCrashMonitor and passed to CrashReport.setJavascriptMonitor on every progress
     * change.
     */
    private CrashReport.WebViewInterface crashWebViewInterface;
    /**
     * Holds the one pending page file-chooser request; onActivityResult completes it under request
     * code 19197 and then clears it.
     */
    private ValueCallback<Uri[]> fileChooserCallback;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_hybrid;
    }

    @Override
    public void initView() {
        Logger.log("内核版本号: " + QbSdk.getTbsVersion(getActivity()));
        Glide.with(this)
                .asGif()
                .load(R.drawable.caring_loading)
                .into(ivLoading);
        Log.d("hybrid", "onresume");
        // Paired with the unregister in onDestroyView; registration is what lets
        // onPatientSendResult receive PatientShareDialog events.
        EventBus.getDefault().register(this);
        activity = getActivity();
        // When the flag is set, the page uses default HTTP caching plus the app cache; otherwise
        // every load bypasses the cache.
        if (AppFeatureFlags.FLAG_DISABLED_ALIAS) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setAppCacheEnabled(true);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setAppCacheEnabled(false);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.setMethodErrorListener(this);
        // The bridge object is registered with a null namespace, and setViewHolder lets it drive
        // the title bar, loading view and toast view through this fragment's getters.
        webView.addJavascriptObject(jsBridge = new JsBridgeHandler(activity), null);
        jsBridge.setViewHolder(this);

        // A one-element array lets the anonymous client write the start time, because inner
        // classes can only capture effectively final locals.
        final long[] pageStartTime = new long[1];
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page starts with no goBack data, so the back icon uses native
                // navigation until the new page sets data through the bridge.
                pageLoading = true;
                if(jsBridge != null){
                    jsBridge.setGoBackData(null);
                }
                super.onPageStarted(view, url, favicon);
                pageStartTime[0] = System.currentTimeMillis();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to the system through ACTION_VIEW, and returning true keeps the
                // web view from trying to load them itself.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // 检测到文件链接时，先询问是否打开
                if (com.alleno.txutils.util.StorageUtils.isPdfFile(url)) {
                    MessageDialog dialog = new MessageDialog(getActivity());
                    dialog.setTitleText("提示");
                    dialog.setContentText("检测到文件，是否打开?");
                    dialog.setCancelButton("取消", null);
                    // Confirming dismisses the dialog and opens the url outside the web view. The
                    // method has already returned true, so the web view never loads the file,
                    // whichever button is pressed.
                    dialog.setConfirmButton("打开", (confirmDialog, confirmButton) -> openExternalFile(url, confirmDialog, confirmButton));
                    dialog.showDialog();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            private void openExternalFile(String url, MessageDialog dialog, View confirmButton) {
                dialog.dismiss();
                AppRouter.openViewIntent(getActivity(), url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.i("net error", "1");
                Logger.log("WB-onReceivedError(6.0以下执行)");
                // Error code -6 is the only code this older callback ignores. Every other code
                // marks the page as failed, whatever resource caused it.
                if (-6 != errorCode) {
                    hasLoadError = true;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.i("net error", "1");
                Logger.log("WB-onReceivedError(6.0以上执行)");
                // A null error maps to -1, and the check below excludes -1, so a null error never
                // sets the flag. Only main-frame failures count; for example, a sub-resource image
                // failing with -2 leaves hasLoadError false.
                int errorCode = (error != null) ? error.getErrorCode() : -1;
                if (request != null && request.isForMainFrame() && -6 != errorCode && -1 != errorCode) {
                    hasLoadError = true;
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Logger.log("WB-onReceivedHttpError");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                Logger.log("WB-onReceivedSslError");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.log("WB-onPageFinished");
                // Both this callback and progress 100 call onLoadFinished, so it can run twice per
                // page. It only sets visibility and flags, so the second call changes nothing.
                onLoadFinished();
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvConsole.setText("");
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                console.setVisibility(View.GONE);
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String log = tvConsole.getText().toString();
                // An empty console gives a toast; otherwise the text is copied only while the
                // fragment is attached to an activity.
                if (TextUtils.isEmpty(log)) {
                    showToast("控制台日志为空");
                } else {
                    if (getActivity() != null)
                        ClipboardUtils.copyText(log);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(HybridWebFragment.this.title)) {
                    // 未指定标题时使用网页标题
                    tvTitle.setText(title);
                }

                // 网页可后退且返回按钮可见时才显示关闭按钮
                if (ivClose != null) {
                    // Checked on each title update, so the close button follows the navigation
                    // history as the user moves between pages.
                    if (webView != null && webView.canGoBack() && ivLeft.getVisibility() == View.VISIBLE) {
                        ivClose.setVisibility(View.VISIBLE);
                    } else
                        ivClose.setVisibility(View.GONE);
                }
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 ends the load. Any lower value makes the bar visible again if
                // onLoadFinished had hidden it, then updates its value.
                if (newProgress == 100) {
                    onLoadFinished();
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                // The JavaScript monitor is re-attached with the crash interface on every progress
                // step, not only once.
                CrashReport.setJavascriptMonitor(crashWebViewInterface, true);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (console != null && console.getVisibility() == View.VISIBLE) {
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // 先取消尚未完成的上一次选择
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                }
                fileChooserCallback = filePathCallback;
                // The intent comes from the page's chooser parameters, and request code 19197 is
                // the branch onActivityResult uses to deliver the chosen files.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, 19197);
                } catch (ActivityNotFoundException e) {
                    // No activity can handle the intent, so the stored callback is dropped.
                    // Returning false tells the web view the chooser was not shown.
                    fileChooserCallback = null;
                    return false;
                }
                return true;
            }
        });

        String settingUA = webView.getSettings().getUserAgentString();
        // Adds the app tag to the default user agent before the first load.
        webView.getSettings().setUserAgentString(settingUA + ";" + userAgentTag);
        WebView.setWebContentsDebuggingEnabled(false);
        // url and activityParams are set in setTitleName; the log call below throws if
        // activityParams is still null.
        webView.loadUrl(url);
        Logger.log(activityParams.toString());
        tvTitle.setOnClickListener(new View.OnClickListener() {
            // A sliding window of the last ten click times: each click shifts the array left and
            // puts the current time at index 9, so index 5 holds the fifth most recent click.
            long[] clickTimes = new long[10];

            @Override
            public void onClick(View view) {
                // 3秒内连续点击标题多次时，复制当前页面地址
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                clickTimes[clickTimes.length - 1] = System.currentTimeMillis();
                // For example, with taps at t, t+500, t+1000, t+1500 and t+2000 ms, the fifth tap
                // finds clickTimes[5] = t, which is at least t+2000-3000, so the url is copied. On
                // the first four taps index 5 is still 0 and the test fails. The
                // clickTimes[0]/Flags test and an attached activity must also hold.
                if ((clickTimes[0] < System.currentTimeMillis() - 3000 || !Flags.falseFlag)
                        && clickTimes[5] >= System.currentTimeMillis() - 3000
                        && getActivity() != null) {
                    ClipboardUtils.copyText(webView.getUrl());
                }
            }
        });
        registerListeners();

        if (!hasBackIcon) {
            ivLeft.setVisibility(View.GONE);
        }
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no goBack data, or "0", the back icon works natively. It hides the
                // keyboard, hides a visible loading overlay through the bridge, then goes back in
                // history or finishes the activity when there is none.
                if(jsBridge.getGoBackData() == null || "0".equals(jsBridge.getGoBackData())){
                    KeyboardUtils.hideKeyboard(activity);
                    if(loadingView != null && loadingView.getVisibility() == View.VISIBLE){
                        jsBridge.loadingHide(null, null);
                    }
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        activity.finish();
                    }
                }else{
                    if(webView != null){
                        // Otherwise the page handles back through its goBack handler with the
                        // stored data. The data is cleared afterwards, so the next press is native
                        // unless the page sets it again.
                        webView.callHandler("goBack", new Object[]{jsBridge.getGoBackData()}, null);
                        if(jsBridge != null){
                            jsBridge.setGoBackData(null);
                        }
                    }
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(getActivity());
                // Closes the whole screen, whatever the web view's history holds.
                getActivity().finish();
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryLoad();
            }
        });
        // The progress bar is created here, after the clients, and added as a child of the web
        // view: full width (-1 is MATCH_PARENT) and 7 pixels high.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar)); // 设置样式
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(-1, 7));
        webView.addView(progressBar);
        initCrashMonitor(webView);
    }

    /**
     * Only getUrl and getContentDescription forward to the web view. The other three interface
     * methods have empty bodies.
     */
    private void initCrashMonitor(DWebView webView) {
        crashWebViewInterface = new CrashReport.WebViewInterface() {
            @Override
            public String getUrl() {
                return webView.getUrl();
            }

            @Override
            public void addJavascriptInterface(H5JavaScriptInterface h5JavaScriptInterface, String s) {
            }

            @Override
            public CharSequence getContentDescription() {
                return webView.getContentDescription();
            }

            @Override
            public void loadUrl(String s){
            }

            @Override
            public void setJavaScriptEnabled(boolean b){
            }
        };
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Clears pageLoading and hides both loading indicators. The error view shows only when a
     * main-frame error was recorded. hasLoadError is not reset here; only retryLoad and reloadPage
     * clear it.
     */
    private void onLoadFinished() {
        pageLoading = false;
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(hasLoadError ? View.VISIBLE : View.GONE);
        if (ivLoading != null) {
            ivLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Wires the two right-side menu buttons to the page handlers optionMenuClick and
     * optionMenu2Click. A network change is forwarded to netWorkChangeListener only when it has a
     * non-empty name.
     */
    private void registerListeners() {
        if (webView == null)
            return;
        flRightMenuL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.callHandler("optionMenuClick", null, null);
            }
        });
        flRightMenuR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.callHandler("optionMenu2Click", null, null);
            }
        });
        NetworkStateMonitor.getInstance(getActivity()).setCallback(new NetworkStateMonitor.NetworkStateCallback() {
            @Override
            public void onNetworkChanged(int networkType, String networkName) {
                if (webView != null && !TextUtils.isEmpty(networkName)) {
                    webView.callHandler("netWorkChangeListener", new String[]{networkName}, null);
                }
            }
        });
    }

    /**
     * Lets other code trigger the same page handler as the first right menu button; it does
     * nothing once the web view is destroyed.
     */
    public void confirmOptionMenuClick() {
        if (webView != null) {
            webView.callHandler("optionMenuClick", null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // pauseTimers applies to all web views in the process, not only this one. The page is
            // then told through the pause handler.
            webView.pauseTimers();
            webView.onPause();
            Log.d("hybrid", "onPause");
            // 通知H5界面已暂停
            webView.callHandler("pause", null, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Reverses onPause: timers resume and the page is told through the resume handler.
            webView.resumeTimers();
            webView.onResume();
            Log.d("hybrid", "onresume");
            // 通知H5界面已恢复显示
            webView.callHandler("resume", null, null);
        }
    }

    @Override
    protected void setTitleName(TextView titleName) {
        // If the arguments hold no params, the defaults stay: the title bar is hidden, the back
        // icon shows, and url and title stay null.
        activityParams = (HybridActivityParams) getArguments().getSerializable("activity_params");
        if (activityParams != null) {
            hasTitleBar = activityParams.isHasTitleBar();
            hasBackIcon = activityParams.isHasBackIcon();
            title = activityParams.getTitle();
            url = activityParams.getUrl();
            HybridActivityParams.Params params = activityParams.getParams();
            if (params != null) {
                showLoading = params.isShowLoading();
            }
        }
        rlTitle.setVisibility(hasTitleBar ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(title))
            titleName.setText(title);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bridge callback is looked up by request code before branching, because the contact
        // and scan branches both complete it.
        CompletionHandler completionHandler = jsBridge.getCallback(requestCode);
        // 19193: 选择联系人
        if (requestCode == 19193 && resultCode == Activity.RESULT_OK) {
            // Selected contacts are returned as JSON, or "[]" when the extra is missing.
            ArrayList list = data.getParcelableArrayListExtra("select_contact");
            if (completionHandler != null) {
                if (list != null) {
                    completionHandler.complete(JsonUtils.toJson(list));
                } else {
                    completionHandler.complete("[]");
                }
            }
        // 19196: 扫码
        } else if (requestCode == 19196 && resultCode == Activity.RESULT_OK) {
            String className = data.getStringExtra(ScannerActivity.CLASS_NAME);
            Logger.log("扫描结果: " + className);
            if (!TextUtils.isEmpty(className) && className.startsWith("http")) {
                // 二维码扫描结果, 为http的时候
                // A scanned page opens in the browser, without this screen's bridge.
                AppRouter.openViewIntent(getActivity(), className);
            }
            if (completionHandler != null)
                if (className != null) {
                    // The scan result is always passed to the page, even when it was also opened
                    // externally above; a null result becomes "".
                    completionHandler.complete(className);
                } else {
                    completionHandler.complete("");
                }
        // 19197: 网页选择文件
        } else if (requestCode == 19197) {
            if (fileChooserCallback != null) {
                // parseResult turns the chooser result into file Uris, which may be null on
                // cancel, and the callback is then cleared so a new chooser can be started.
                fileChooserCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                fileChooserCallback = null;
            }
        }
        // A callback found for this code is removed even when the result was not OK and the
        // callback was never completed.
        if (completionHandler != null) {
            jsBridge.removeCallback(requestCode);
        }
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed and set to null, so the null checks in the lifecycle methods,
        // menu handlers and reload methods skip any call that comes later.
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            webView.clearCache(true);
            webView.removeAllViews();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /**
     * Runs on the main thread and answers the page callback stored under request code 19194 with
     * "success" or "error", depending on the dialog options. The callback is then removed so it is
     * answered only once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatientSendResult(PatientShareDialog.DialogOptions options) {
        if (options != null) {
            CompletionHandler completionHandler = jsBridge.getCallback(19194);
            if (completionHandler != null) {
                completionHandler.complete(options.getEnabled() ? "success" : "error");
                jsBridge.removeCallback(19194);
            }
        }
    }

    public static HybridWebFragment newInstance(HybridActivityParams params) {
        Bundle bundle = new Bundle();
        // Stored under "activity_params", the same key setTitleName reads.
        bundle.putSerializable("activity_params", params);
        HybridWebFragment fragment = new HybridWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs the same goBack-or-native logic as tapping the back icon.
     */
    public void performBackClick() {
        if(ivLeft != null){
            ivLeft.performClick();
        }
    }

    @Override
    public TextView getTitleView() {
        return tvTitle;
    }

    @Override
    public TextView getFirstTextButton() {
        return tvRight;
    }

    @Override
    public TextView getSecondTextButton() {
        return tvRight2;
    }

    @Override
    public ImageView getFirstIconButton() {
        return ivRight;
    }

    @Override
    public ImageView getSecondIconButton() {
        return ivRight2;
    }

    @Override
    public View getLoadingView() {
        return loadingView;
    }

    @Override
    public View getTitleBarView() {
        return rlTitle;
    }

    @Override
    public View getToastView() {
        return toastView;
    }

    /**
     * The bridge gets the right-hand menu container as its anchor view.
     */
    @Override
    public View getAnchorView() {
        return flRightMenuR;
    }

    @Override
    protected void onNetStateChanged(int netType) {
        // A net type of 3 from the base class triggers retryLoad, which reloads only a failed or
        // still-loading page.
        if (netType == 3) {
            retryLoad();
        }
    }

    private void retryLoad() {
        // Pages that loaded cleanly are left alone. The flag is cleared before reloading so a
        // successful reload hides the error view in onLoadFinished.
        if (webView != null && (hasLoadError || pageLoading)) {
            hasLoadError = false;
            reloadPage();
        }
    }

    public void reloadPage() {
        if (webView != null) {
            if (hasLoadError) {
                hasLoadError = false;
            }
            String userAgent = webView.getSettings().getUserAgentString();
            // The tag check keeps the user agent from growing on each reload; the tag is appended
            // only when it is missing.
            if (userAgent == null || !userAgent.contains(userAgentTag)) {
                webView.getSettings().setUserAgentString(userAgent + ";" + userAgentTag);
            }
            webView.reload();
        }
    }

    @Override
    public void onMethodInvokeError(int i) {
        Log.e("hybrid", "MethodInvokeError");
        Toast.makeText(getActivity(), "版本不兼容，请升级到最新版本", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true when it went back in history, and false when there is no history or the web
     * view is already destroyed.
     */
    public boolean goBackIfPossible() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
