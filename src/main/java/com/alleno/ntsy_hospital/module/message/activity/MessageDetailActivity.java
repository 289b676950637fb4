/*
 * Shows the detail page of an IM message in a WebView, using a JSON string passed in the
 * "imdetail" extra. The JSON is parsed into an IMExtraBean, which supplies the title, a template
 * and an extra payload. The template is loaded as a remote page if it looks like a URL, otherwise
 * as a file in the app's assets. When any page finishes loading, the payload is pushed into the
 * page through a JavaScript call. The page can call back through a bridge named "client" to open a
 * patient's home page.
 */
package com.alleno.ntsy_hospital.module.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.mdt.MDTWebActivity;
import com.alleno.ntsy_hospital.module.mdt.PatientUrlBuilder;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.message.model.ExtraBean;
import com.alleno.ntsy_hospital.module.message.model.IMExtraBean;
import com.alleno.ntsy_hospital.module.patient.activity.SearchResultAcitivity;
import com.alleno.txutils.util.ErrorViewFactory;
import com.alleno.txutils.util.JsonUtils;

import java.io.IOException;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseTitleActivity {

    WebView webView;
    IMExtraBean imExtraBean;
    /**
     * Created on the thread that builds the activity, so posted work runs on that thread's looper.
     */
    private Handler handler = new Handler();

    private String detailJson;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Parsed before deferring to the base class, because initView() and setTitleName() both
        // read imExtraBean. If the JSON is missing or fails to parse, the bean stays null and the
        // error view is shown.
        detailJson = getIntent().getStringExtra("imdetail");
        imExtraBean = JsonUtils.fromJson(detailJson, IMExtraBean.class);
        super.afterOnCreate(savedInstanceState);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            // pauseTimers() pauses JavaScript timers for every WebView in the process, not just
            // this one, so onResume() must call resumeTimers() to undo it.
            webView.pauseTimers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initView() {

       webView = (WebView) findViewById(R.id.web_message_detail);

        if (imExtraBean == null) {
            LinearLayout parent = (LinearLayout) findViewById(R.id.ll_root);
            // The last child of the root is removed and an error view is added in its place, so
            // the root's last child must be the content area.
            parent.removeViewAt(parent.getChildCount()-1);
            parent.addView(ErrorViewFactory.createErrorView(MessageDetailActivity.this,getResources().getString(R.string.tx_no_data)));
        } else {

            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);
            settings.setDisplayZoomControls(false);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link is loaded in this same WebView instead of being handed to another
                    // app.
                    if (webView != null) {
                        webView.loadUrl(url);
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Sends the extra payload to the page as a literal argument. For
                            // example, an extra of {"a":1} gives the call
                            // javascript:onDataReceived({"a":1}). This runs after every page
                            // finish, including pages reached through links.
                            String url = String.format("javascript:onDataReceived(%s)", imExtraBean.getExtra().toString());
                            Log.d("imdetail", url);
                            webView.loadUrl(url);
                        }
                    });
                    super.onPageFinished(view, url);
                }
            });

            webView.addJavascriptInterface(new JsBridge(this), "client");
            //如果解析出http加载网址，否则加载本地文件
            String netUrl = imExtraBean.getTpl();
            // Any template containing "http" anywhere counts as remote. Only remote templates get
            // the "既往病史" button, which opens the search screen with the payload's inpatient
            // sequence under "key1".
            if (!TextUtils.isEmpty(netUrl) && netUrl.contains("http")) {
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("既往病史");
                tvRight.setTextSize(12);
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ExtraBean extraBean = JsonUtils.fromJson(imExtraBean.getExtra().toString(), ExtraBean.class);

                        Intent intent = new Intent(MessageDetailActivity.this, SearchResultAcitivity.class);
                        intent.putExtra("key1",
                                extraBean.getInpatient_seq());
                        intent.putExtra("showtag", "hidden");
                        startAnimActivity(intent);
                    }
                });

                webView.loadUrl(imExtraBean.getTpl());
            } else {

                boolean isExist = imExtraBean.getTpl() != null;
                try {
                    if (isExist) {
                        // The asset is opened and closed at once only to test that it exists. A
                        // missing asset throws IOException, which sets isExist to false.
                        getResources().getAssets().open(imExtraBean.getTpl()).close();
                        isExist = true;
                    }
                } catch (IOException e) {
                    isExist = false;
                    e.printStackTrace();
                }

                // A null template, or one that is empty or is not found among the assets, ends in
                // the same error view as a missing bean.
                if (isExist) {
                    webView.loadUrl("file:///android_asset/" + imExtraBean.getTpl());
                } else {
                    LinearLayout parent = (LinearLayout) findViewById(R.id.ll_root);
                    parent.removeViewAt(parent.getChildCount()-1);
                    parent.addView(ErrorViewFactory.createErrorView(MessageDetailActivity.this,getResources().getString(R.string.tx_no_data)));
                }

            }

        }
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        if (imExtraBean != null) {
            tvTitle.setText(imExtraBean.getTitle());
        } else {
            tvTitle.setText("消息");
        }
    }

    @Override
    public void initData() {


    }

    public class JsBridge {

        public Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void toPatientDetail(String inpatientSeq) {

            HybridActivityParams params = new HybridActivityParams();
            // The sequence number from the page is passed straight into the patient home URL with
            // no check.
            params.setUrl(PatientUrlBuilder.getPatientHomeUrl(inpatientSeq));

            MDTWebActivity.start(context, params);
        }
    }

}
