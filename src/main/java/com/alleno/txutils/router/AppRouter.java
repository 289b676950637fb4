/*
 * Static helpers that open screens through ARouter paths, from URLs, bundles or key-value params,
 * plus a plain ACTION_VIEW intent. Most helpers first call RouteConfig.isInitialized, which toasts
 * and returns false until routing is ready, so navigation is skipped rather than queued.
 * openDeptList and openViewIntent skip this check. openUrl strips two scheme prefixes, splits off
 * a query and forwards to openPathWithParams or openPath.
 */
package com.alleno.txutils.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alleno.txutils.route.RouteConfig;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.util.StringUtils;
import com.alleno.txutils.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AppRouter {

    /**
     * 使用路由协议跳转页面
     *
     * @param url
     */
    public static void openUrl(String url) {
        try {
            url = url.replace("njchdoctor:/", "").replace("chinacaringntsydoctor:/", "");
            // Splits on the first "?", so a "?" inside a query value stays with the query.
            int index = url.indexOf("?");
            if (index > -1) {
                String path = url.substring(0, index);
                String paramsStr = url.substring(index + 1);
                // For "/a/b?x=1&y=2", the path is "/a/b" and "x=1&y=2" is handed to
                // StringUtils.parseQuery.
                HashMap<String, String> paramsMap = StringUtils.parseQuery(paramsStr);
                openPathWithParams(path, paramsMap);
            } else {
                openPath(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortGlobal("路由异常");
        }
    }

    /**
     * 使用路由地址跳转页面
     *
     * @param path
     */
    public static void openPath(String path) {
        if (RouteConfig.isInitialized()) {
            ARouter.getInstance().build(path).navigation();
        }
    }

    /**
     * 使用路由地址跳转页面，同时携带参数
     *
     * @param path
     */
    public static void openPathWithBundle(String path, Bundle extras) {
        if (RouteConfig.isInitialized()) {
            ARouter.getInstance().build(path).with(extras).navigation();
        }
    }

    /**
     * 使用路由地址跳转页面，同时携带多个参数
     *
     * @param path   路由地址
     * @param params 参数键值对
     *               <p>
     *               如果只有1个参数，则转换为 String router_param = params.get("router_param") 获取参数
     *               如果有多个参数，则转换为 String u_id = params.get("u_id") 获取参数
     */
    public static void openPathWithParams(String path, HashMap<String, String> params) {
        if (RouteConfig.isInitialized()) {
            Postcard postcard = ARouter.getInstance().build(path);
            // With a single entry its key is dropped and the value goes under "router_param"; with
            // two or more, each key is used as given. E.g. {id=5} sends router_param=5, while
            // {id=5, n=a} sends id and n.
            for (String key : params.keySet()) {
                String value = params.get(key);
                Logger.debug("ARouter参数： " + String.format("k=%s v=%s", key, value));
                if (params.size() == 1) {
                    postcard.withString("router_param", value);
                } else {
                    postcard.withString(key, value);
                }
            }
            // This one path always gets an extra "tag" string, added after the params, so it
            // overwrites any "tag" param.
            if (path.equals("/person/treatRecord")) {
                postcard.withString("tag", "漫游记录");
            }
            postcard.navigation();
        }
    }

    /**
     * 打开科室选人列表界面
     *
     * @param activity          ,requestCode 用來接受返回結果
     * @param user_ids          配置默认选中人员的user_id
     * @param disable_user_ids  配置不可选中人员的user_id
     * @param is_single_select  是否单选
     * @param is_share_location 是否是位置共享
     */
    public static void openDeptList(Activity activity, int requestCode, String is_share_location, ArrayList<String> user_ids, boolean is_single_select, int max_number, ArrayList<String> disable_user_ids) {
        // The extras keys differ from the parameter names: disabled ids are stored as
        // "enable_user_ids" and is_share_location as "section_id".
        Bundle extras = new Bundle();
        extras.putBoolean("is_select", true);
        extras.putBoolean("for_result", true);
        extras.putSerializable("select_user_ids", user_ids);
        extras.putSerializable("enable_user_ids", disable_user_ids);
        extras.putString("section_id", is_share_location);
        extras.putBoolean("single_select", is_single_select);
        extras.putInt("max_number", max_number);
        // The result comes back to the activity's result callback under requestCode.
        ARouter.getInstance().build("/contact/dept_list").with(extras).navigation(activity, requestCode);
    }

    /**
     * 打开多选联系人列表界面
     *
     * @param activity          ,requestCode 用來接受返回結果
     * @param user_ids          配置默认选中人员的user_id
     * @param is_share_location 是否是位置共享
     */
    public static void openContactMultiSelect(Activity activity, int requestCode, String is_share_location, ArrayList<String> user_ids) {
        if (RouteConfig.isInitialized()) {
            Bundle extras = new Bundle();
            extras.putBoolean("is_select", true);
            extras.putBoolean("for_result", true);
            extras.putSerializable("select_user_ids", user_ids);
            extras.putString("section_id", is_share_location);
            ARouter.getInstance().build("/contact/contact_multi_select").with(extras).navigation(activity, requestCode);
        }
    }

    public static void openPatternLock(Activity activity, Bundle extras) {
        if (RouteConfig.isInitialized()) {
            // Uses the fixed request code 20000, so the caller must match that code in its
            // activity result handling.
            ARouter
                    .getInstance()
                    .build("/setting/pattern_lock")
                    .with(extras)
                    .navigation(activity, 20000);
        }
    }

    public static void openWebActivity(String url) {
        if (RouteConfig.isInitialized()) {
            // The URL goes under "router_param", the same key openPathWithParams uses for a single
            // param.
            ARouter.getInstance().build("/hybrid/web_activity").withString("router_param", url).navigation();
        }
    }

    public static void openViewIntent(Context context, String url) {
        // There is no route check here; startActivity throws if no app can handle the URL.
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));//Url 就是你要打开的网址
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent); //启动浏览器
    }

    /**
     * 打開P2P或者群聊界面
     *
     * @param context
     * @param account
     * @param customization
     * @param extras
     * @param path
     */
    public static void openAccountPath(String path, Context context, String account, Serializable customization, Serializable extras, Serializable anchor) {
        if (RouteConfig.isInitialized()) {
            // Each value travels under a key equal to its parameter name, and the path decides
            // which chat screen opens.
            ARouter.getInstance().build(path)
                    .withString("account", account)
                    .withSerializable("customization", customization)
                    .withSerializable("extras", extras)
                    .withSerializable("anchor", anchor)
                    .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(context);
        }
    }
}
