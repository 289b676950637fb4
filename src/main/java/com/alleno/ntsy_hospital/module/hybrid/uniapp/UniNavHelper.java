/*
 * Runs uni-app mini-program calls as native work inside a transparent host activity that lives in
 * the main process, then hands a JSON answer back to the waiting JS callback. Each static call
 * method stores the callback under a fresh request code in a shared static list. It then starts
 * the host activity for a result, passing the delegate, the raw JSON parameter string and that
 * code as extras. The delegate's onCreated does the native work and usually ends in
 * finishWithResult, which packs a JSON payload into the result intent. handleActivityResult, run
 * in the calling process, matches the request code to its callback, invokes it with the parsed
 * payload and then drops the entry.
 */
package com.alleno.ntsy_hospital.module.hybrid.uniapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.blankj.utilcode.util.UtilsTransActivity.TransActivityDelegate;
import com.blankj.utilcode.util.UtilsTransActivity4MainProcess;
import com.blankj.utilcode.util.ProcessUtils;
import com.alleno.ntsy_hospital.helper.ContactSelectHelper;
import com.alleno.ntsy_hospital.module.ca.CertSignManager;
import com.alleno.ntsy_hospital.module.common_video.CommonVideoManager;
import com.alleno.ntsy_hospital.module.hybrid.model.HybridResult;
import com.alleno.ntsy_hospital.module.hybrid.model.SavaPhotoParams;
import com.alleno.ntsy_hospital.module.mdt.model.BridgeConversation;
import com.alleno.ntsy_hospital.module.mdt.model.CAStartSignParams;
import com.alleno.ntsy_hospital.module.mdt.model.ContactParams;
import com.alleno.ntsy_hospital.module.mdt.model.RouterParam;
import com.alleno.ntsy_hospital.module.mdt.model.ShareParams;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.module.session.P2PMessageActivity;
import com.alleno.ntsy_hospital.module.session.SessionHelper;
import com.alleno.ntsy_hospital.module.session.activity.TeamMessageActivity;
import com.alleno.ntsy_hospital.utils.ImageSaveUtils;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.manager.AuthManager;
import com.alleno.txutils.router.AppRouter;
import com.alleno.txutils.util.AppManager;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs uni-app bridge calls as delegates of a transparent activity in the main process
 * and hands the results back to the waiting JS callbacks.
 */
public class UniNavHelper {

    /**
     * Pending JS callbacks keyed by request code. Every call method adds to it and only
     * handleActivityResult removes from it. As a static it lives in the process that ran call, so
     * the matching handleActivityResult must run in that same process to find the entry.
     */
    private static List<Pair<Integer, UniJSCallback>> callbacks = new ArrayList<>();
    /**
     * Source of request codes. It starts at 20000, so the first code handed out is 20001.
     */
    private static final AtomicInteger requestCodeCounter = new AtomicInteger(20000);

    /**
     * Starts an activity inside the running mini-program task named by appId by passing straight
     * through to the DCloud uni-MP SDK.
     */
    public static void startUniMPTask(String appId, Intent intent) {
        DCUniMPSDK.getInstance().startActivityForUniMPTask(appId, intent);
    }

    /**
     * Linear scan that returns the first callback whose code matches, or null when none is
     * registered. If codes have wrapped around and two entries share a code, the earlier one wins.
     */
    private static UniJSCallback findCallback(int requestCode) {
        for (Pair<Integer, UniJSCallback> pair : callbacks) {
            // pair.first is an Integer, so this unboxes it and compares values with the int
            // argument.
            if (requestCode == pair.first) {
                return pair.second;
            }
        }
        return null;
    }

    /**
     * Walks backwards so that removing an element does not shift indexes that are still to be
     * visited. Every entry carrying the code is removed, not only the first.
     */
    private static void removeCallback(int requestCode) {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            Pair<Integer, UniJSCallback> tmp = callbacks.get(i);
            if (tmp.first == requestCode)
                callbacks.remove(i);
        }
    }

    /**
     * Returns true only when a pending callback exists for requestCode, so the caller can tell
     * bridge results apart from other activity results. resultCode is not consulted, because
     * matching is done on the request code that startActivityForResult was given.
     */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        UniJSCallback callback = findCallback(requestCode);
        if (callback != null) {
            // A null intent yields a null payload for JS; this is what happens when a delegate
            // ends through finishActivity without setting a result. Otherwise the "extra_respond"
            // string written by finishWithResult is parsed back into a JSONObject.
            JSONObject result = data == null ? null : JsonUtils.fromJson(data.getStringExtra("extra_respond"),
                    JSONObject.class);
            callback.invoke(result);
            com.blankj.utilcode.util.LogUtils.eTag("uni",
                    "当前进程:\n" + ProcessUtils.getCurrentProcessName() + "\ncallback:\n" + JsonUtils.toJson(result));
            // The entry is dropped only after the callback has run, so each registered callback
            // fires at most once through this path.
            removeCallback(requestCode);
            return true;
        }
        return false;
    }

    // The request code is also used as the result code.
    public static void finishWithResult(UtilsTransActivity utilsTransActivity, int requestCode,
                                        JSONObject result) {
        // Serializes the payload under "extra_respond", the same key handleActivityResult reads. A
        // null payload is still handed to toJson.
        Intent data = new Intent();
        data.putExtra("extra_respond", JsonUtils.toJson(result));
        // The result must be set before finish so that it is delivered to the caller's
        // activity-result hook.
        utilsTransActivity.setResult(requestCode, data);
        utilsTransActivity.finish();
    }

    /**
     * Ends the host activity without setting a result, so the caller receives a null intent and,
     * through handleActivityResult, its JS callback receives null.
     */
    public static void finishActivity(UtilsTransActivity utilsTransActivity) {
        utilsTransActivity.finish();
    }

    // Request codes cycle in the range above 20000
    public static int nextRequestCode() {
        // Trace: with the counter at 30000 this check fails and 30001 is returned. On the next
        // call 30001 > 30000 resets the counter to 20000, and 20001 is returned. Codes therefore
        // run from 20001 to 30001 before repeating.
        if (requestCodeCounter.get() > 30000) {
            requestCodeCounter.set(20000);
        }
        // incrementAndGet returns the new value, so the reset value 20000 itself is never handed
        // out.
        return requestCodeCounter.incrementAndGet();
    }

    /**
     * Sends JS the access token of the current session as it stands, without refreshing it.
     */
    public static final class Delegate4getToken extends TransActivityDelegate {

        /**
         * The single shared delegate placed into every launch intent, so the host activity knows
         * which onCreated to run.
         */
        private static Delegate4getToken INSTANCE = new Delegate4getToken();

        /**
         * 获取Token
         *
         * @param params  json 字符串
         */
        public static void call(Activity context, String params, UniJSCallback uniJSCallback) {
            Logger.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());

            // The callback is registered before the activity starts, so the entry already exists
            // when the result comes back.
            int requestCode = nextRequestCode();
            callbacks.add(Pair.create(requestCode, uniJSCallback));
            // UtilsTransActivity4MainProcess is the transparent host. The delegate, the raw
            // parameter string and the request code travel to it as extras.
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", params);
            intent.putExtra("extra_code", requestCode);
            // The same code goes to startActivityForResult and into "extra_code". The delegate
            // echoes it back as the result code, and handleActivityResult matches on it as the
            // request code.
            context.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(final UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());

            Intent data = activity.getIntent();
            // The default 0 would affect only the result code that is set, since matching uses the
            // request code recorded at launch.
            int requestCode = data.getIntExtra("extra_code", 0);
            String extraMsg = data.getStringExtra("extra_msg");
            // When logged in, the payload is {"access_token": token}; otherwise the payload is
            // null.
            if (SessionManager.isLoggedIn()) {
                String token = SessionManager.getInstance().getAccessToken(activity);
                JSONObject tokenObj = new JSONObject();
                tokenObj.put("access_token", token);
                finishWithResult(activity, requestCode, tokenObj);
            } else {
                finishWithResult(activity, requestCode, null);
            }
        }
    }

    /**
     * js调用：   强制刷新token
     */
    public static final class Delegate4refreshToken extends TransActivityDelegate {

        /**
         * Single shared delegate for forced token refresh, placed into each launch intent.
         */
        private static Delegate4refreshToken INSTANCE = new Delegate4refreshToken();

        /**
         * 刷新Token
         *
         * @param params  json 字符串
         */
        public static void call(Activity context, String params, UniJSCallback uniJSCallback) {
            Logger.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());

            // Same registration step as the other bridges: a fresh code, the callback stored under
            // it, then the host activity started for a result.
            int requestCode = nextRequestCode();
            callbacks.add(Pair.create(requestCode, uniJSCallback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", params);
            intent.putExtra("extra_code", requestCode);
            context.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(final UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());

            Intent data = activity.getIntent();
            // The request code is captured in a local so the asynchronous refresh callback below
            // can still echo it back.
            int requestCode = data.getIntExtra("extra_code", 0);
            String extraMsg = data.getStringExtra("extra_msg");

            // Returns the new token when the refresh succeeds. On a null result the activity
            // finishes with a null payload.
            AuthManager.INSTANCE.requestToken(newTokenResult -> {
                if (newTokenResult != null) {
                    JSONObject tokenObj = new JSONObject();
                    tokenObj.put("access_token", newTokenResult.getAccess_token());
                    finishWithResult(activity, requestCode, tokenObj);
                } else {
                    finishWithResult(activity, requestCode, null);
                }
                // The callback type is declared to return a value, so this lambda returns null
                // once it has finished the activity.
                return null;
            });
        }
    }

    /**
     * js调用：   选择通讯录人员
     */
    public static final class Delegate4selectContact extends TransActivityDelegate {

        /**
         * Single shared delegate for the contact picker.
         */
        private static Delegate4selectContact INSTANCE = new Delegate4selectContact();
        /**
         * Holds the request code of the launch being served. The picker lambda reads this field,
         * not a local, when it finishes.
         */
        private int code;


        /**
         * Registers the callback and starts the host activity; the parameter string carries the
         * picker options as JSON.
         */
        public static void call(Activity context, String params, UniJSCallback uniJSCallback) {
            Logger.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());

            int requestCode = nextRequestCode();
            callbacks.add(Pair.create(requestCode, uniJSCallback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", params);
            intent.putExtra("extra_code", requestCode);
            context.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(final UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());

            Intent data = activity.getIntent();
            // Stored in the field so the asynchronous picker result can return it as the result
            // code.
            code = data.getIntExtra("extra_code", 0);
            String extraMsg = data.getStringExtra("extra_msg");

            // Defaults used when no usable parameters arrive: no section, empty preselected and
            // disable lists, and a limit of -1.
            String section_id = "";
            ArrayList<String> select_user_list = new ArrayList<String>();
            ArrayList<String> disable = new ArrayList<String>();

            ContactParams contactParams = null;
            int limit = -1;
            if (extraMsg != null) {
                // A parse result of null keeps every default above.
                contactParams = JsonUtils.fromJson(extraMsg.toString(), ContactParams.class);
                if (contactParams != null) {
                    // The id lists are copied only when present, so a missing list stays as an
                    // empty ArrayList rather than null.
                    if (contactParams.getSelectedUserIds() != null) {
                        select_user_list.addAll(contactParams.getSelectedUserIds());
                    }
                    if (contactParams.getEnableUserIds() != null) {
                        disable.addAll(contactParams.getEnableUserIds());
                    }

                    // An empty section id is ignored, so section_id stays the empty string.
                    if (!TextUtils.isEmpty(contactParams.getSection_id())) {
                        section_id = contactParams.getSection_id();
                    }
                    // Taken as given, including 0 or negative values, once the parameters parse.
                    limit = contactParams.getLimit();
                }
            }


            // limit == 1 is passed as a boolean flag next to the limit itself. For example, a
            // limit of 1 gives true, while the default -1 or a limit of 5 gives false.
            ContactSelectHelper.start(section_id, select_user_list, limit == 1, limit, disable, (ArrayList<com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor> contacts) -> {
                // A non-null list is returned as {"data": contacts}. A null list ends the activity
                // without a result, so JS receives null.
                if (contacts != null) {
                    JSONObject dataParam = new JSONObject();
                    dataParam.put("data", contacts);
                    finishWithResult(activity, code, dataParam);
                } else {
                    finishActivity(activity);
                }

            });
        }
    }

    /**
     * js调用：   分享
     */
    public static final class Delegate4openShare extends TransActivityDelegate {

        /**
         * Single shared delegate for sharing through the social share library.
         */
        private static Delegate4openShare INSTANCE = new Delegate4openShare();

        /**
         * Registers the callback and starts the host activity, whose delegate builds and runs the
         * share.
         */
        public static void call(Activity context, String params, UniJSCallback uniJSCallback) {
            Logger.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());

            int requestCode = nextRequestCode();
            callbacks.add(Pair.create(requestCode, uniJSCallback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", params);
            intent.putExtra("extra_code", requestCode);
            context.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(final UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());

            Intent data = activity.getIntent();
            int requestCode = data.getIntExtra("extra_code", 0);
            String extraMsg = data.getStringExtra("extra_msg");

            // The share parameters arrive as one JSON object carrying text, link, title,
            // thumbnail, description and target.
            ShareParams shareParams = JsonUtils.fromJson(extraMsg, ShareParams.class);
            String text = shareParams.getText();
            String url = shareParams.getWebUrl();
            String title = shareParams.getTitle();
            String thumbUrl = shareParams.getThumbUrl();
            String desc = shareParams.getDescription();

            ShareAction shareAction = new ShareAction(activity);

            // Non-empty text takes priority: when both text and a URL are supplied, only the text
            // is shared.
            if (!TextUtils.isEmpty(text)) {
                shareAction.withText(text);
            } else {
                // Otherwise a web link card is built from the URL. Title, thumbnail and
                // description are attached only when they are non-empty.
                UMWeb web = new UMWeb(url);
                if (!TextUtils.isEmpty(title)) {
                    web.setTitle(title);
                }
                if (!TextUtils.isEmpty(thumbUrl)) {
                    // The thumbnail is loaded from thumbUrl, with the host activity as its
                    // context.
                    UMImage umImage = new UMImage(activity, thumbUrl);
                    web.setThumb(umImage);
                }
                if (!TextUtils.isEmpty(desc)) {
                    web.setDescription(desc);
                }
                shareAction.withMedia(web);
            }

            // The share's outcome (success, error or cancel) calls finishWithResult, and that is what
            // JS receives; its start is only logged.
            UMShareListener mShareListener = new UMShareListener() {
                // Only logged; the activity stays open until one of the three outcome callbacks
                // below fires.
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    Logger.log("UShare: onStart:" + share_media.toString());
                }

                // Success reaches JS as {"data": "success"}.
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    Logger.log("UShare: onResult:" + share_media.toString());

                    JSONObject dataParam = new JSONObject();
                    dataParam.put("data", "success");
                    finishWithResult(activity, requestCode, dataParam);
                }

                // Error reaches JS as {"data": "error"}; the throwable's message is only logged.
                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    Logger.log("UShare: onError:" + share_media.toString() + "===" + "throwable:" + throwable.getMessage());

                    JSONObject dataParam = new JSONObject();
                    dataParam.put("data", "error");
                    finishWithResult(activity, requestCode, dataParam);
                }

                // Cancel reaches JS as {"data": "cancel"}, so the caller can tell it apart from an
                // error.
                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    Logger.log("UShare: onCancel:" + share_media.toString());

                    JSONObject dataParam = new JSONObject();
                    dataParam.put("data", "cancel");
                    finishWithResult(activity, requestCode, dataParam);

                }
            };

            // The target string decides whether the share goes straight to one platform or opens a
            // chooser.
            String share_media = shareParams.getShareMedia();

            // The literal is on the left of equals, so a null target falls through safely to the
            // chooser. Each of the three known strings picks one platform and shares directly.
            if ("WXSceneSession".equals(share_media)) {
                //分享到微信好友
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(mShareListener).share();
            } else if ("WXSceneTimeline".equals(share_media)) {
                //分享到朋友圈
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(mShareListener).share();
            } else if ("WXSceneFavorite".equals(share_media)) {
                //分享收藏
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE).setCallback(mShareListener).share();
            } else {
                // Any other target opens a share board offering only WEIXIN and WEIXIN_CIRCLE,
                // with the same listener attached.
                shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(mShareListener).open();
            }
        }
    }

    /**
     * js调用：   预览文档
     */
    public static final class Delegate4PreviewFile extends TransActivityDelegate {
        /**
         * Single shared delegate for the document-preview bridge.
         */
        private static Delegate4PreviewFile INSTANCE = new Delegate4PreviewFile();

        public static void call(Activity activity, String params, UniJSCallback callback) {
            Logger.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());
            // Same registration step: a fresh code, the callback stored under it, then the host
            // activity started for a result.
            int requestCode = nextRequestCode();
            callbacks.add(Pair.create(requestCode, callback));
            Intent intent = new Intent(activity, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", params);
            intent.putExtra("extra_code", requestCode);
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull final UtilsTransActivity activity, final Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());

            // Reads the request code and the parameter string from the launch intent.
            Intent data = activity.getIntent();
            int requestCode = data.getIntExtra("extra_code", 0);
            final String extraMsg = data.getStringExtra("extra_msg");


        }


    }

    /**
     * js调用：   发送IM消息
     */
    public static final class Delegate4SendCusIMMessage extends TransActivityDelegate {
        /**
         * Single shared delegate for the custom IM message bridge.
         */
        private static Delegate4SendCusIMMessage INSTANCE = new Delegate4SendCusIMMessage();

        public static void call(Activity activity, String params, UniJSCallback callback) {
            Logger.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());

            // Same registration step as the other bridges.
            int requestCode = nextRequestCode();
            callbacks.add(Pair.create(requestCode, callback));
            Intent intent = new Intent(activity, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", params);
            intent.putExtra("extra_code", requestCode);
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull final UtilsTransActivity activity, final Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());

            // Reads the request code and the parameter string from the launch intent.
            Intent data = activity.getIntent();
            int requestCode = data.getIntExtra("extra_code", 0);
            String extraMsg = data.getStringExtra("extra_msg");

        }


    }

    /**
     * js调用：   获取当前登录人员信息
     */
    public static final class Delegate4getUserInfo extends TransActivityDelegate {
        /**
         * Single shared delegate that returns the logged-in user's profile.
         */
        private static Delegate4getUserInfo INSTANCE = new Delegate4getUserInfo();

        /**
         * Registers the callback and starts the host activity.
         */
        public static void call(Activity activity, String params, UniJSCallback callback) {
            Logger.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());

            int requestCode = nextRequestCode();
            callbacks.add(Pair.create(requestCode, callback));
            Intent intent = new Intent(activity, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", params);
            intent.putExtra("extra_code", requestCode);
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull final UtilsTransActivity activity, final Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());

            Intent data = activity.getIntent();
            int requestCode = data.getIntExtra("extra_code", 0);
            String extraMsg = data.getStringExtra("extra_msg");

            // Reads the session state synchronously, so the activity finishes within onCreated.
            if (SessionManager.isLoggedIn()) {
                User userInfo = SessionManager.fetchSysUsers(User.class);
                // Round-trips the User through a JSON string so that JS receives a plain
                // JSONObject of its fields.
                finishWithResult(activity, requestCode, (JSONObject) JSONObject.parse(JsonUtils.toJson(userInfo)));
            } else {
                // Logged out gives an empty object rather than null.
                finishWithResult(activity, requestCode, new JSONObject());
            }
        }


    }

    /**
     * js调用：   打开原生页面
     */
    public static final class Delegate4openNativeInterface extends TransActivityDelegate {
        /**
         * Single shared delegate that opens a native screen from a route string.
         */
        private static Delegate4openNativeInterface INSTANCE = new Delegate4openNativeInterface();

        public static void call(Activity activity, String params, UniJSCallback callback) {
            Logger.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());

            // Registers the callback even though this bridge returns no payload, so JS is still
            // answered with null when the activity finishes.
            int requestCode = nextRequestCode();
            callbacks.add(Pair.create(requestCode, callback));
            Intent intent = new Intent(activity, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", params);
            intent.putExtra("extra_code", requestCode);
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull final UtilsTransActivity activity, final Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());

            Intent data = activity.getIntent();
            int requestCode = data.getIntExtra("extra_code", 0);
            String extraMsg = data.getStringExtra("extra_msg");

            // routes_url is the path part of the route; a fixed scheme is put in front of it to
            // form the native URL.
            RouterParam routerParam = JsonUtils.fromJson(extraMsg, RouterParam.class);

            // Since the prefix ends in a single slash, a route that starts with "/" yields a
            // double slash after the scheme.
            final String url = "chinacaringntsydoctor:/" + routerParam.getRoutes_url();
            // Any URL containing "/home/main" returns to the existing HomeActivity instead of
            // routing, which avoids opening a new home screen.
            if (url.contains("/home/main")) {//回到首页
                AppManager.getInstance().backTo(com.alleno.ntsy_hospital.module.main.activity.HomeActivity.class);
            } else {
                // Every other route is handed to the app router as a URL.
                AppRouter.openUrl(url);
            }

            // The host activity is finished without a result right after navigation starts,
            // without waiting for the target screen.
            finishActivity(activity);
        }
    }

    /**
     * js调用：   打开会话
     */
    public static final class Delegate4startConversation extends TransActivityDelegate {
        /**
         * Single shared delegate that opens a chat session.
         */
        private static Delegate4startConversation INSTANCE = new Delegate4startConversation();

        public static void call(Activity activity, String params, UniJSCallback callback) {
            // The code is taken before the log line; the order has no effect on the result.
            int requestCode = nextRequestCode();
            Logger.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());

            callbacks.add(Pair.create(requestCode, callback));
            Intent intent = new Intent(activity, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", params);
            intent.putExtra("extra_code", requestCode);
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull final UtilsTransActivity activity, final Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());

            Intent data = activity.getIntent();
            int requestCode = data.getIntExtra("extra_code", 0);
            String extraMsg = data.getStringExtra("extra_msg");

            // A null parse result skips navigation but still finishes the activity.
            BridgeConversation conversation = JsonUtils.fromJson(extraMsg, BridgeConversation.class);

            if (conversation != null) {
                // Open team and one-to-one chat screens are closed first, so the new session does
                // not stack on top of an older one.
                AppManager.getInstance().finishActivity(TeamMessageActivity.class);
                AppManager.getInstance().finishActivity(P2PMessageActivity.class);

                // Type 0 opens a one-to-one session; any other type opens a team session with the
                // same id.
                if (conversation.getType() == 0) {
                    SessionHelper.startP2PSession(activity, conversation.getId());
                } else {
                    SessionHelper.startTeamSession(activity, conversation.getId());
                }
            }

            // Ends without a result, so JS receives null once the session has been launched.
            finishActivity(activity);
        }
    }

    /**
     * js调用：   音视频通话
     */
    public static final class Delegate4callAV extends TransActivityDelegate {
        /**
         * Single shared delegate that starts an audio or video call.
         */
        private static Delegate4callAV INSTANCE = new Delegate4callAV();

        public static void call(Activity activity, String params, UniJSCallback callback) {
            Logger.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());

            int requestCode = nextRequestCode();
            callbacks.add(Pair.create(requestCode, callback));
            Intent intent = new Intent(activity, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", params);
            intent.putExtra("extra_code", requestCode);
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull final UtilsTransActivity activity, final Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());

            Intent data = activity.getIntent();
            int requestCode = data.getIntExtra("extra_code", 0);
            String extraMsg = data.getStringExtra("extra_msg");

            // Expects a "usernames" array and a "callType" string in the parameters.
            JSONObject avParams = JSONObject.parseObject(extraMsg);
            // The usernames are copied into a new ArrayList for the video manager, and callType is
            // passed through unchanged.
            CommonVideoManager.startCommonVideo(activity, new ArrayList<>(avParams.getJSONArray("usernames").toJavaList(String.class)), avParams.getString("callType"));
            // JS receives code "0" and "OK" as soon as the call has been started, not when it
            // ends.
            finishWithResult(activity, requestCode, new HybridResult("0", "OK").toJSONObject());
        }
    }

    /**
     * js调用：   保存图片到相册
     */
    public static final class Delegate4saveImage extends TransActivityDelegate {
        /**
         * Single shared delegate that saves an image to the photo album.
         */
        private static Delegate4saveImage INSTANCE = new Delegate4saveImage();

        public static void call(Activity activity, String params, UniJSCallback callback) {
            Logger.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());

            int requestCode = nextRequestCode();
            callbacks.add(Pair.create(requestCode, callback));
            Intent intent = new Intent(activity, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", params);
            intent.putExtra("extra_code", requestCode);
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(@NonNull final UtilsTransActivity activity, final Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());

            Intent data = activity.getIntent();
            final int requestCode = data.getIntExtra("extra_code", 0);
            String extraMsg = data.getStringExtra("extra_msg");

            // The parameters may carry a URL or base64 image data.
            SavaPhotoParams savaPhotoParams = JsonUtils.fromJson(extraMsg, SavaPhotoParams.class);
            if (savaPhotoParams != null) {
                // A non-empty URL takes priority: the image is downloaded and saved, and any
                // base64 data is then ignored.
                if (!TextUtils.isEmpty(savaPhotoParams.getUrl())) {
                    ImageSaveUtils.downloadAndSaveImage(activity, savaPhotoParams.getUrl(), new ImageSaveUtils.ImageSaveCallback() {
                        @Override
                        public void onSuccess(String message) {
                            // The result is sent before the toast, so JS is answered even while
                            // the toast shows.
                            finishWithResult(activity, requestCode, new HybridResult("0", "OK").toJSONObject());
                            ToastUtils.showShortGlobal("图片已保存至相册");
                        }

                        @Override
                        public void onError(String error) {
                            // Failures reach JS as code "-1" with the error text, and the same
                            // text is shown to the user.
                            finishWithResult(activity, requestCode, new HybridResult("-1", error).toJSONObject());
                            ToastUtils.showShortGlobal(error);
                        }
                    });
                } else {
                    // Base64 data is used only when the URL is empty.
                    if (!TextUtils.isEmpty(savaPhotoParams.getBase64())) {
                        ImageSaveUtils.saveImage(activity, savaPhotoParams.getBase64(), new ImageSaveUtils.ImageSaveCallback() {
                            @Override
                            public void onSuccess(String message) {
                                // Success and error are reported in the same way as the URL path
                                // above.
                                finishWithResult(activity, requestCode, new HybridResult("0", "OK").toJSONObject());
                                ToastUtils.showShortGlobal("图片已保存至相册");
                            }

                            @Override
                            public void onError(String error) {
                                finishWithResult(activity, requestCode, new HybridResult("-1", error).toJSONObject());
                                ToastUtils.showShortGlobal(error);
                            }
                        });
                    }
                }
            }

        }
    }

    /**
     * js调用：   获取CA签名图片
     */
    public static final class Delegate4getCASignImage extends TransActivityDelegate {

        /**
         * Single shared delegate that returns the stamp picture of the installed certificate.
         */
        private static Delegate4getCASignImage INSTANCE = new Delegate4getCASignImage();

        public static void call(Activity context, String params, UniJSCallback uniJSCallback) {
            Logger.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());

            int requestCode = nextRequestCode();
            callbacks.add(Pair.create(requestCode, uniJSCallback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", params);
            intent.putExtra("extra_code", requestCode);
            context.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(final UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());

            Intent data = activity.getIntent();
            final int requestCode = data.getIntExtra("extra_code", 0);
            // The certificate check happens first, so the stamp picture is fetched only when a
            // certificate is present.
            if (BJCASDK.getInstance().existsCert(activity)) {
                String stamp = BJCASDK.getInstance().getStampPic(activity);
                JSONObject dataParam = new JSONObject();
                // The stamp string is returned as it comes from the SDK, under "data".
                dataParam.put("data", stamp);

                finishWithResult(activity, requestCode, dataParam);
            } else {
                JSONObject dataParam = new JSONObject();
                // Without a certificate, "data" is the empty string rather than null.
                dataParam.put("data", "");
                finishWithResult(activity, requestCode, dataParam);
            }

        }
    }


    /**
     * js调用：   sdk签名
     */
    public static final class Delegate4startCASign extends TransActivityDelegate {

        /**
         * Single shared delegate that signs documents with the installed certificate.
         */
        private static Delegate4startCASign INSTANCE = new Delegate4startCASign();

        public static void call(Activity context, String params, UniJSCallback uniJSCallback) {
            Logger.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());

            int requestCode = nextRequestCode();
            callbacks.add(Pair.create(requestCode, uniJSCallback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", params);
            intent.putExtra("extra_code", requestCode);
            context.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(final UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());

            Intent data = activity.getIntent();
            final int requestCode = data.getIntExtra("extra_code", 0);
            String key = data.getStringExtra("extra_msg");

            // The parameters carry the unique ids of the documents to sign.
            CAStartSignParams caStartSignParams = JsonUtils.fromJson(key, CAStartSignParams.class);
            List<String> ids = caStartSignParams.getUniqueIds();
            // Signing is asynchronous; the activity stays open until one of the two callbacks
            // below finishes it.
            CertSignManager.getInstance().signDocuments(activity, ids, new CertSignManager.SignCallback() {
                @Override
                public void onResult(String data, String trace) {
                    Logger.log(trace);

                    // Returns the signing data under "data"; the trace is only logged.
                    JSONObject dataParam = new JSONObject();
                    dataParam.put("data", data);
                    finishWithResult(activity, requestCode, dataParam);
                }

                @Override
                public void onResultWithStamp(String data, String trace, String stamp) {
                    Logger.log(trace);
                    // Same payload as onResult; the stamp argument is not forwarded to JS.
                    JSONObject dataParam = new JSONObject();
                    dataParam.put("data", data);
                    finishWithResult(activity, requestCode, dataParam);
                }
            });
        }
    }


    /**
     * js调用：   sdk签名
     */
    public static final class Delegate4startCASignV2 extends TransActivityDelegate {

        /**
         * Single shared delegate whose onCreated repeats Delegate4startCASign step by step.
         */
        private static Delegate4startCASignV2 INSTANCE = new Delegate4startCASignV2();

        public static void call(Activity context, String params, UniJSCallback uniJSCallback) {
            Logger.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());

            int requestCode = nextRequestCode();
            callbacks.add(Pair.create(requestCode, uniJSCallback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", params);
            intent.putExtra("extra_code", requestCode);
            context.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(final UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());

            Intent data = activity.getIntent();
            final int requestCode = data.getIntExtra("extra_code", 0);
            String key = data.getStringExtra("extra_msg");

            // Same parameter shape as the first signing bridge: a list of unique document ids.
            CAStartSignParams caStartSignParams = JsonUtils.fromJson(key, CAStartSignParams.class);
            List<String> ids = caStartSignParams.getUniqueIds();
            CertSignManager.getInstance().signDocuments(activity, ids, new CertSignManager.SignCallback() {
                @Override
                public void onResult(String data, String trace) {
                    Logger.log(trace);

                    // Returns the signing data under "data", with the trace only logged.
                    JSONObject dataParam = new JSONObject();
                    dataParam.put("data", data);
                    finishWithResult(activity, requestCode, dataParam);
                }

                @Override
                public void onResultWithStamp(String data, String trace, String stamp) {
                    Logger.log(trace);
                    // As in the first signing bridge, the stamp is dropped and only data is
                    // returned.
                    JSONObject dataParam = new JSONObject();
                    dataParam.put("data", data);
                    finishWithResult(activity, requestCode, dataParam);
                }
            });
        }
    }


    /**
     * js调用：   下载证书
     */
    public static final class Delegate4certDown extends TransActivityDelegate {

        /**
         * Single shared delegate that downloads a certificate into the local store.
         */
        private static Delegate4certDown INSTANCE = new Delegate4certDown();

        public static void call(Activity context, String params, UniJSCallback uniJSCallback) {
            Logger.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());

            int requestCode = nextRequestCode();
            callbacks.add(Pair.create(requestCode, uniJSCallback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", params);
            intent.putExtra("extra_code", requestCode);
            context.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(final UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());

            Intent data = activity.getIntent();
            final int requestCode = data.getIntExtra("extra_code", 0);
            String key = data.getStringExtra("extra_msg");

            // The download is asynchronous, and the parameter string is not used by it.
            CertSignManager.getInstance().downloadCert(activity, new CertSignManager.SignCallback() {
                // This callback sends nothing back, so only onResultWithStamp answers JS.
                @Override
                public void onResult(String data, String trace) {
                }

                @Override
                public void onResultWithStamp(String data, String trace, String stamp) {
                    // The download result data is returned under "data"; the trace and stamp are
                    // not forwarded.
                    JSONObject dataParam = new JSONObject();
                    dataParam.put("data", data);
                    finishWithResult(activity, requestCode, dataParam);
                }
            });
        }
    }


    /**
     * js调用：   是否存在证书
     */
    public static final class Delegate4existsCert extends TransActivityDelegate {

        /**
         * Single shared delegate that reports whether a certificate is installed.
         */
        private static Delegate4existsCert INSTANCE = new Delegate4existsCert();

        public static void call(Activity context, String params, UniJSCallback uniJSCallback) {
            Logger.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());

            int requestCode = nextRequestCode();
            callbacks.add(Pair.create(requestCode, uniJSCallback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", params);
            intent.putExtra("extra_code", requestCode);
            context.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(final UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());

            Intent data = activity.getIntent();
            final int requestCode = data.getIntExtra("extra_code", 0);
            String msg = data.getStringExtra("extra_msg");

            // The check is synchronous, so the activity finishes within onCreated.
            boolean result = BJCASDK.getInstance().existsCert(activity);
            JSONObject dataParam = new JSONObject();
            // The flag is sent as the string "1" or "0", not as a JSON boolean.
            dataParam.put("data", result ? "1" : "0");
            finishWithResult(activity, requestCode, dataParam);
        }
    }


    /**
     * js调用：   清理证书
     */
    public static final class Delegate4clearCert extends TransActivityDelegate {

        /**
         * Single shared delegate that removes the installed certificate.
         */
        private static Delegate4clearCert INSTANCE = new Delegate4clearCert();

        public static void call(Activity context, String params, UniJSCallback uniJSCallback) {
            Logger.log("当前进程-call：" + ProcessUtils.getCurrentProcessName());

            int requestCode = nextRequestCode();
            callbacks.add(Pair.create(requestCode, uniJSCallback));
            Intent intent = new Intent(context, UtilsTransActivity4MainProcess.class);
            intent.putExtra("extra_delegate", INSTANCE);
            intent.putExtra("extra_msg", params);
            intent.putExtra("extra_code", requestCode);
            context.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCreated(final UtilsTransActivity activity, @Nullable Bundle savedInstanceState) {
            super.onCreated(activity, savedInstanceState);
            Logger.log("当前进程-action：" + ProcessUtils.getCurrentProcessName());

            Intent data = activity.getIntent();
            final int requestCode = data.getIntExtra("extra_code", 0);
            String msg = data.getStringExtra("extra_msg");

            // The clear call returns nothing here, so there is no failure branch in this code.
            BJCASDK.getInstance().clearCert(activity);
            // JS always receives code "0" and "OK" once clearCert has returned.
            finishWithResult(activity, requestCode, new HybridResult("0", "OK").toJSONObject());
        }
    }
}
