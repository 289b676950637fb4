/*
 * Shows a hybrid web page in one fragment, unless the requested URL is a link with the app's
 * custom scheme prefix. In that case the link goes to a mini-app, to another copy of this activity
 * or to the app router, and this activity closes. initView takes either a raw URL from the
 * router_param extra or a serialized HybridActivityParams from activity_params and passes it to
 * routeUrl. It builds a HybridWebFragment only when routeUrl returns false. That fragment is the
 * state later calls share: back presses and activity results are forwarded to it. The static start
 * helpers build the launching Intent and may also finish the caller.
 */
package com.alleno.ntsy_hospital.module.mdt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseActivity;
import com.alleno.ntsy_hospital.module.hybrid.uniapp.UniNavHelper2;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.txutils.router.AppRouter;
import com.alleno.txutils.util.ToastUtils;

/**
 * MDT的webview
 */
public class MDTWebActivity extends BaseActivity {

    private static final String TAG = "MDTWebActivity";

    /**
     * Stays null when routeUrl handled the URL; the activity then finishes at once, which is why
     * the back and result handlers check for null.
     */
    private HybridWebFragment webFragment;

    @Override
    public int getViewByXml() {
        return  R.layout.activity_mdt_web;
    }

    @Override
    public void initView() {

        // 支持从Router打开
        String router_param = getIntent().getStringExtra("router_param");
        // A non-empty router_param wins over activity_params. It is wrapped in new params that
        // carry only the URL, so the title bar and back icon keep their defaults.
        if(!TextUtils.isEmpty(router_param)){
            HybridActivityParams start3rdPartParams = new HybridActivityParams();
            start3rdPartParams.setUrl(router_param);
            boolean routed =  routeUrl(this,start3rdPartParams);
            if(!routed){
                webFragment = HybridWebFragment.newInstance(start3rdPartParams);
            }
        }else {
            // If this extra is absent, routeUrl throws on the null params inside its try block,
            // shows the toast and returns true, so the activity finishes without showing a page.
            HybridActivityParams activityParams = (HybridActivityParams) getIntent().getSerializableExtra("activity_params");
            boolean routed =  routeUrl(this,activityParams);
            if(!routed){
                webFragment = HybridWebFragment.newInstance(activityParams);
            }
        }



        // No fragment means the URL was sent elsewhere or routing failed, so the empty activity
        // closes right away.
        if(webFragment !=null){
            getSupportFragmentManager().beginTransaction().replace(R.id.container, webFragment).commit();
        }else {
            finish();
        }

    }

    @Override
    public void initData() {

    }



    @Override
    public void onBackPressed() {
        // Back never reaches the default handler here; the fragment decides whether to step back
        // or close.
        if(webFragment != null) {
            webFragment.performBackClick();
        }
    }



    /**
     * 打开WebView界面
     *
     * @param context
     * @param params
     */
    public static void start(Context context, HybridActivityParams params) {
        Intent intent = new Intent(context, MDTWebActivity.class);
        intent.putExtra("activity_params", params);
        context.startActivity(intent);
        // The caller is finished only after startActivity has been called. It happens only when
        // the nested Params asks for closeCurrentWindow and the context is an Activity; other
        // contexts are left open.
        if (params != null) {
            HybridActivityParams.Params params1 = params.getParams();
            if (params1 != null) {
                if (params1.isCloseCurrentWindow()) {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        }
    }


    /**
     * 打开WebView界面
     *
     * @param context
     * @param extras
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, MDTWebActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
        // Reads the same key that initView uses, so closeCurrentWindow takes effect only when the
        // bundle carries activity_params.
        HybridActivityParams params = (HybridActivityParams) extras.getSerializable("activity_params");
        if (params != null) {
            HybridActivityParams.Params params1 = params.getParams();
            if (params1 != null) {
                if (params1.isCloseCurrentWindow()) {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        }
    }


    /**
     * Returns true when the URL was handled here and no web page should be shown. Returns false
     * when the URL is empty or lacks the custom scheme prefix. Any exception while parsing or
     * launching is also treated as handled, after a toast is shown.
     */
    private static boolean routeUrl(Context context, HybridActivityParams params) {
        try {
            String url = params.getUrl();
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (url.startsWith("chinacaringntsydoctor")) {
                // The two fixed appid links map to fixed uni-app ids. Everything after the first
                // url= in the query, later parameters included, becomes the page path; the path is
                // null when there is no url=.
                if (url.startsWith("chinacaringntsydoctor://tinyapp?appid=0000000000000002")) {
                    String substring = url.substring(url.indexOf("?") + 1);
                    String tinyAPPUrl = null;
                    int index = substring.indexOf("url=");
                    if (index >= 0) {
                        tinyAPPUrl = substring.substring(index + 4);
                    }
                    String appId = "__UNI__C55930B";
                    UniNavHelper2.openApp(appId, tinyAPPUrl);
                }else if (url.startsWith("chinacaringntsydoctor://tinyapp?appid=0000000000000004")) {
                    String substring = url.substring(url.indexOf("?") + 1);
                    String tinyAPPUrl = null;
                    int index = substring.indexOf("url=");
                    if (index >= 0) {
                        tinyAPPUrl = substring.substring(index + 4);
                    }
                    String appId = "__UNI__9C5A7B0";
                    UniNavHelper2.openApp(appId, tinyAPPUrl);
                }
                else if (url.startsWith("chinacaringntsydoctor://unimp")) {
                    String substring = url.substring(url.indexOf("?") + 1);
                    int ampIndex = substring.indexOf("&");
                    // appId runs from the first '=' to the first '&' of the query. For
                    // appid=X&url=p/q, '=' is at 5 and '&' at 7, which gives X and the page p/q.
                    String appId = substring.substring(substring.indexOf("=") + 1, ampIndex >= 0 ? ampIndex : substring.length());
                    String tinyAPPUrl = null;
                    int index = substring.indexOf("url=");
                    if (index >= 0) {
                        tinyAPPUrl = substring.substring(index + 4);
                    }
                    UniNavHelper2.openApp(appId, tinyAPPUrl);
                } else if (url.startsWith("chinacaringntsydoctor://h5")) {
                    // Overwrites the URL in the same params object and starts a new copy of this
                    // activity with it; a link ending in ?url=abc makes the new page load abc.
                    String substring = url.substring(url.indexOf("?") + 1);
                    String h5url = substring.substring(substring.indexOf("url=") + 4);
                    params.setUrl(h5url);
                    Intent intent = new Intent(context, MDTWebActivity.class);
                    intent.putExtra("activity_params", params);
                    context.startActivity(intent);
                } else {
                    // Any other link with the scheme prefix is passed whole to the app router.
                    AppRouter.openUrl(url);
                }
                return true;
            }
        } catch (Exception e) {
            ToastUtils.showShortGlobal("路由异常");
            e.printStackTrace();
            return true;
        }

        return false;
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is also passed to the fragment after the base
        // class has handled it.
        if(webFragment != null){
            webFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * 设置全屏，showStatusBar 为 true 时保留状态栏
     */
    public void setFullscreen(boolean showStatusBar) {
        // When the status bar is kept, only immersive sticky and layout stable are set. Otherwise
        // the fullscreen flag hides the status bar, and layout fullscreen lets the content draw
        // beneath it.
        if (showStatusBar) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

}
