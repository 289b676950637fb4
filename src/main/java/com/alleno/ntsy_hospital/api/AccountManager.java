/*
 * Wraps the account endpoints: most static methods build a JSON body, get a service from
 * ServiceFactory and enqueue the call with the caller's callback, so results arrive
 * asynchronously. The shared static apiService is created on first use by most SysUserApi methods,
 * while the UserService2 methods and fetchSettings obtain a service fresh each time. login wraps
 * postLogin so the access and refresh tokens are stored before the caller sees the reply. logout
 * shows a loading dialog and runs clearSessionData on a pool thread, which wipes session, IM,
 * database and web caches, opens the login route and stops the online monitor; clearWebCache
 * dismisses that dialog on the UI thread.
 */
package com.alleno.ntsy_hospital.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.alleno.ntsy_hospital.android_service.OnlineStateMonitor;
import com.alleno.ntsy_hospital.module.login.LoginActivity;
import com.alleno.ntsy_hospital.module.login.model.CompleteInfoParams;
import com.alleno.ntsy_hospital.module.mdt.PatientUrlBuilder;
import com.alleno.ntsy_hospital.module.personal.service.UserService2;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.module.session.model.CardBtStatusBean;
import com.alleno.ntsy_hospital.module.setting.activity.StatementInfoActivity;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.utils.ContactManager;
import com.alleno.ntsy_hospital.utils.CustomPhraseCache;
import com.alleno.ntsy_hospital.utils.DefaultPhraseCache;
import com.alleno.ntsy_hospital.utils.ToastHelper;
import com.alleno.ntsy_hospital.widget.LoadingDialog;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.FileTransfer;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.event.StringHolder;
import com.alleno.txutils.dialog.ConfirmDialog;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.callback.DataCallback;
import com.alleno.txutils.network.callback.UploadCallback;
import com.alleno.txutils.network.api.SysUserApi;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.ResetPwdResult;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.router.AppRouter;
import com.alleno.txutils.util.DeviceInfo;
import com.alleno.txutils.util.ExecutorHelper;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.Md5Util;
import com.alleno.txutils.util.PreferenceStore;
import com.alleno.txutils.util.StorageUtils;
import com.alleno.txutils.util.ToastUtils;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.io.File;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

import wendu.dsbridge.DWebView;

/**
 * Description:账户相关接口(登录、注册、获取验证码等)实现类，
 *
 */
public class AccountManager {

    /**
     * Created by logout and dismissed from clearWebCache's UI-thread runnable; it keeps its
     * earlier value when logout is called from the login or statement screens, and the dismiss
     * check also tolerates null.
     */
    static LoadingDialog loadingDialog;

    //登录
    public static ApiCall loginWithPassword(String role, String grantType, String username, String password, String deviceId, BaseNetworkCallback callback) {
        // Creates the shared SysUserApi on first use; later calls from any method in this class
        // reuse it.
        if (apiService == null) {
            apiService = ServiceFactory.getService(SysUserApi.class);
        }
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("grant_type", grantType);
            // The server receives the MD5 hex digest of the password, never the plain text;
            // changePassword, updatePassword, resetPassword and registerDoctor hash the same way,
            // so all of them must stay consistent.
            jsonObject.put("password", Md5Util.md5Hex(password));
            jsonObject.put("username", username);
            jsonObject.put("device_id", deviceId);
            jsonObject.put("role", role);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString
                ());

        // Returned after enqueueing so the caller keeps a handle on the pending request.
        ApiCall call = apiService.loginWithPassword(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * Sends the login through postLogin so that tokens are stored before the caller sees the
     * result; transport errors are shown as a short toast and then forwarded.
     */
    public static void login(Context context, String role, String grantType, String credential,
                             final BaseNetworkCallback<HttpResultNew<SessionResult>> callback) {

        postLogin(context, role, grantType, credential, new BaseNetworkCallback<HttpResultNew<SessionResult>>() {

            @Override
            public void onSuccess(HttpResultNew<SessionResult> result) {
                // Code 0 and the three TxException codes for an uninitialised password, required
                // verification and required device binding are all treated as a session, so the
                // caller must inspect getCode() to tell them apart. Any other code becomes a
                // TxException passed to onError.
                if (result.getCode() == 0 || result.getCode() == TxException.PWD_NOTINIT
                        || result.getCode() == TxException.NEED_VERFY || result.getCode() == TxException.NEED_BIND_DEVICE) {

                    //保存 token
                    SessionManager.getInstance().setAccessToken(TxManager.getInstance()
                            .getContext(), result.getData().getAccess_token());
                    // Tokens are saved with the application context from TxManager, not the
                    // context parameter, which only feeds the device id in postLogin.
                    SessionManager.getInstance().setRefreshToken(TxManager.getInstance()
                            .getContext(), result.getData().getRefresh_token());

                    callback.onSuccess(result);
                } else {
                    // A rejected code arriving in onSuccess is not toasted here, unlike the errors
                    // handled in onError.
                    callback.onError(new TxException(result));
                }
            }


            @Override
            public void onError(TxException e) {
                ToastHelper.showShortMessage(e.getDetailMessage());
                callback.onError(e);
            }
        });

    }

    /**
     * Device id, name and version plus role go in the JSON body, while grant type and credential
     * are passed to SysUserApi.login as separate arguments. The callback receives the raw reply
     * with no token handling, so use login when tokens must be saved.
     */
    public static void postLogin(Context context, String role, String grantType, String credential,
                                 BaseNetworkCallback<HttpResultNew<SessionResult>> callback) {
        if (apiService == null) {
            apiService = ServiceFactory.getService(SysUserApi.class);
        }
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_id", DeviceInfo
                    .getDeviceId(context));
            jsonObject.put("device_name", DeviceInfo
                    .getDeviceName());
            jsonObject.put("device_version", DeviceInfo
                    .getDeviceVersion());
            jsonObject.put("role", role);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString
                ());

        apiService.login(grantType, credential, body)
                .enqueue(callback);
    }

    /**
     * 上报用户设备信息
     */
    public static ApiCall reportDevice(Context context, BaseNetworkCallback<HttpResultNew> callback) {
        if (apiService == null) {
            apiService = ServiceFactory.getService(SysUserApi.class);
        }
        // Same device fields as postLogin but without role.
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_id", DeviceInfo
                    .getDeviceId(context));
            jsonObject.put("device_name", DeviceInfo
                    .getDeviceName());
            jsonObject.put("device_version", DeviceInfo
                    .getDeviceVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString
                ());

        ApiCall<HttpResultNew> call = apiService.reportDevice(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * 验证验证码是否正确
     */
    public static void verifyPhoneCode(Context context, String phone, String code, BaseNetworkCallback<HttpResultNew> callback) {
        if (apiService == null) {
            apiService = ServiceFactory.getService(SysUserApi.class);
        }

        // Only enqueues; the context parameter is not used and the verdict arrives in the
        // callback.
        apiService.verifyPhoneCode(phone, code).enqueue(callback);
    }

    /**
     * 获取验证码,带确认弹窗
     */
    public static void requestWithConfirm(String phone, BaseNetworkCallback<HttpResultNew> callback) {
        // The request is sent from the dialog's confirm handler, using the code the dialog passes
        // in; the phone number is used both to build the dialog and in the request.
        new ConfirmDialog(phone).setOnConfirmClick((dialogResult, code) -> {

            if (apiService == null) {
                apiService = ServiceFactory.getService(SysUserApi.class);

            }
            apiService.sendConfirmCode(phone, code)
                    .enqueue(new BaseNetworkCallback<HttpResultNew>() {

                        @Override
                        public void onSuccess(HttpResultNew result) {
                            // Success informs the caller and then closes the dialog; a non-zero
                            // code is routed through onError so the dialog's loading state is
                            // reset and the dialog is not dismissed, leaving it available for
                            // another try.
                            if (result.getCode() == 0) {
                                callback.onSuccess(result);
                                dialogResult.dismiss();
                            } else {
                                onError(new TxException(result));
                            }
                        }

                        @Override
                        public void onError(TxException e) {
                            dialogResult.resetLoading();
                            callback.onError(e);
                        }
                    });
            // The handler has to return a value; null is returned.
            return null;
        }).show(false);
    }

    //改变密码
    public static void changePassword(String oldPwd, String newPwd, BaseNetworkCallback<HttpResultNew<ResetPwdResult>>
            callback) {
        if (apiService == null) {
            apiService = ServiceFactory.getService(SysUserApi.class);
        }
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("old_password", Md5Util.md5Hex
                    (oldPwd));
            jsonObject.put("password", Md5Util.md5Hex
                    (newPwd));
            // Role is fixed to doctor here, unlike the login methods that take it as a parameter.
            jsonObject.put("role", "doctor");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(mediaType,
                jsonObject.toString());

        // Goes through the shared SysUserApi, whereas updatePassword sends the same two hashes
        // without role through UserService2 and returns the call.
        apiService.changePassword(body)
                .enqueue(callback);
    }

    //修改密码
    public static ApiCall updatePassword(String oldPwd, String newPwd, BaseNetworkCallback<HttpResultNew<User>>
            callback) {
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("old_password", Md5Util.md5Hex(oldPwd));
            jsonObject.put("password", Md5Util.md5Hex(newPwd));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());

        // A fresh UserService2 is obtained on each call; the shared apiService is not involved.
        UserService2 userService = ServiceFactory.getService(UserService2.class);
        ApiCall<HttpResultNew<User>> call = userService.updatePassword(body);
        call.enqueue(callback);
        return call;
    }

    //重设密码
    public static void resetPassword(String phone, String code, String newPwd, BaseNetworkCallback<HttpResultNew>
            callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("code", code);
            jsonObject.put("new_password", Md5Util.md5Hex(newPwd));
            jsonObject.put("role", "doctor");

            // The request is built and sent inside the try, so a JSONException skips the request
            // entirely and only shows the toast; the callback is then never invoked.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    jsonObject.toString());
            ServiceFactory.getService(UserService2.class)
                    .resetPasswordByPhone(body).enqueue(callback);
        } catch (JSONException e) {
            ToastUtils.showShortGlobal("有数据为空，请核对后再试");
            e.printStackTrace();
        }
    }

    //注册医生
    public static void registerDoctor(Context context, String employeeId, String phone, String code, String pwd, BaseNetworkCallback<HttpResultNew<SessionResult>>
            callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_id", DeviceInfo
                    .getDeviceId(context));
            jsonObject.put("device_name", DeviceInfo
                    .getDeviceName());
            jsonObject.put("device_version", DeviceInfo
                    .getDeviceVersion());
            jsonObject.put("employee_id", employeeId);
            jsonObject.put("phone", phone);
            jsonObject.put("code", code);
            jsonObject.put("password", Md5Util.md5Hex(pwd));
            jsonObject.put("role", "doctor");
            // The reply is typed as a SessionResult, but unlike login no tokens are stored here.
            // As in resetPassword, a JSONException means no request and no callback.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    jsonObject.toString());
            ServiceFactory.getService(UserService2.class)
                    .bindEmplPhone(body).enqueue(callback);
        } catch (JSONException e) {
            ToastUtils.showShortGlobal("有数据为空，请核对后再试");
            e.printStackTrace();
        }

    }

    /**
     * Plain success/error callback used by updateUserInfo in place of BaseNetworkCallback.
     */
    public interface ResultCallback {
        void onSuccess(HttpResultNew result);

        void onError(TxException e);
    }

    /**
     * Shared service created on first use; it is public and static, so any code can read or
     * replace it.
     */
    public static SysUserApi apiService;

    /**
     * 更新用户信息，修改成功即保存进内存
     */
    public static ApiCall updateUserInfo(final Context context, final CompleteInfoParams completeInfoParams, final ResultCallback callback) {
        if (apiService == null) {
            apiService = ServiceFactory.getService(SysUserApi.class);
        }
        // These values are captured before sending so that the RxBus event reports what was
        // submitted.
        final String avatar = completeInfoParams.getAvatar();
        final String id_card = completeInfoParams.getId_card();
        final String address = completeInfoParams.getAddress();
        final String name = completeInfoParams.getName();
        final String intro = completeInfoParams.getIntro();
        // The whole params object is serialised, so every field it holds goes to the server, not
        // only the five captured above.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtils.toJson
                (completeInfoParams));
        BaseNetworkCallback networkCallback = new BaseNetworkCallback<HttpResultNew<SessionResult.UserBean>>(context) {
            @Override
            public void onSuccess(HttpResultNew<SessionResult.UserBean> result) {
                int code = result.getCode();
                SessionResult.UserBean item = result.getData();
                //更新成登录用户最新的数据
                if (item != null) {
                    // The returned user is saved whenever present, even when the code signals
                    // failure.
                    SessionManager.getInstance().saveUserJson(JsonUtils.toJson(item));
                }
                SessionResult.UserBean userBean;

                // 30777 is accepted as success alongside 0; on any other code the user sees a
                // toast and the caller gets a TxException built from the server message.
                if (code == 0 || 30777 == code) {
                    callback.onSuccess(result);
                } else {
                    ToastUtils.showShortGlobal("修改失败，请稍后再试");
                    callback.onError(new TxException(result.getMessage()));
                    return;
                }

                userBean = result.getData();
                // A successful reply without data ends here, so no event is posted.
                if (userBean == null) {
                    return;
                }

                //通知个人信息界面更新最新的用户信息
                SessionManager.getInstance().saveUserJson(JsonUtils.toJson(userBean));
                StringHolder stringHolder = new StringHolder();
                stringHolder.value1 = avatar;
                stringHolder.value2 = id_card;
                stringHolder.value3 = address;
                stringHolder.value4 = name;
                stringHolder.value5 = intro;

                // Subscribers receive the submitted values in value1 to value5 in the order
                // avatar, id card, address, name, intro.
                RxBus.getInstance().post(stringHolder);

            }

            @Override
            public void onError(TxException e) {
                ToastUtils.showShortGlobal("修改失败，请稍后再试");
                callback.onError(e);
            }
        };
        ApiCall<HttpResultNew<SessionResult.UserBean>> call = apiService.updateUserInfo(requestBody);
        call.enqueue(networkCallback);
        return call;
    }

    /**
     * Progress callbacks are ignored; only the final result string reaches the caller, and
     * failures also show a toast through the xUtils application context.
     */
    public static void uploadAvatar(Uri avatarImgFile, final DataCallback<String> callback) {
        FileTransfer.upload(avatarImgFile,
                new UploadCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(TxException e) {
                        Toast.makeText(x.app(), "修改头像失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        callback.onError(e);
                    }

                    @Override
                    public void onProgress(int progress, long total) {
                    }
                });

    }

    /**
     * Obtains a fresh SysUserApi instead of using the shared field.
     */
    public static void fetchSettings(BaseNetworkCallback<HttpResultNew> callback) {

        ServiceFactory.getService(SysUserApi.class)
                .getSettings().enqueue(callback);
    }

    /**
     * 是否相同的用户重新登录
     */
    public static boolean isSameLastUser(Context context) {
        // With no current user nothing is stored and false is returned.
        User user = SessionManager.fetchSysUsers(User.class);
        if (user == null) {
            return false;
        }
        // On a mismatch the stored name is overwritten with the current username, so an immediate
        // second call returns true; for example, last user "a" and current user "b" returns false
        // once, then true.
        if (Objects.equals(PreferenceStore.get(context, "TxUserManager_j_LAST_USER", ""), user.getUsername())) {
            return true;
        } else {
            saveLastUser(context);
            return false;
        }
    }

    public static void saveLastUser(Context context) {
        User user = SessionManager.fetchSysUsers(User.class);
        // With no current user an empty name is stored.
        PreferenceStore.put(context, "TxUserManager_j_LAST_USER", user == null ? "" : user.getUsername());
    }

    public static void logout(final Context context) {
        try {
            // The dialog is skipped on the login and statement screens, and any failure to build
            // or show it is only logged, so cleanup still runs.
            if (context != null && !(context instanceof LoginActivity) && !(context instanceof StatementInfoActivity)) {
                loadingDialog = new LoadingDialog.Builder(context).create();
                loadingDialog.setMessage("");
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //调用线程池的方法
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                clearSessionData(context);
            }
        };
        // Cleanup runs on a pool thread, so clearSessionData and clearWebCache must not touch
        // views directly; clearWebCache posts its WebView work to the UI thread.
        ExecutorHelper.getInstance().execute(runnable);
    }

    /**
     * Order: session and IM logout first, then local caches and database tables, then navigation,
     * and the online monitor is stopped last. Only the last three table deletes are guarded, so an
     * exception in an earlier step ends the method before navigation and before the monitor is
     * stopped.
     */
    private static void clearSessionData(Context context) {
        // 清除用户缓存
        SessionManager.getInstance().clearSession(context);
        // 云信登出
        NIMClient.getService(AuthService.class).logout();
        MessageDataEx.clearTabInfoBeanList(context);
        // 清除IM缓存
        DefaultPhraseCache.clearPhraseList(context);
        CustomPhraseCache.clearPhraseList(context);
        MessageDataEx.setHWBadgeNum(context, 0);
        // 清除消息缓存
        ContactManager.getInstance().getDaoSession().getLocalDataDao().deleteAll();
        // 清除H5缓存
        clearWebCache(context);
        // 清除所有人和信息缓存
        try {
            ContactManager.getInstance().getDaoSession().getIMUserDao().deleteAll();
            ContactManager.getInstance().getDaoSession().getContactDeptDao().deleteAll();
            ContactManager.getInstance().getDaoSession().getContactDoctorDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //跳转登录界面
        if (context != null && (!(context instanceof LoginActivity) && !(context instanceof StatementInfoActivity))) {
            // Routing happens from the pool thread; the same two screens that skip the dialog also
            // skip navigation.
            AppRouter.openPath("/login/activity");
        }
        // 退出服务
        stopAndroidService(context);
    }

    //清除H5缓存
    public static void clearWebCache(final Context context) {
        //清理Cookie
        System.gc();//清理缓存
        // CookieSyncManager is created before its instance is used, and sync is called after
        // removal to flush the deletion.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        //清除 LocalStorage缓存
        StorageUtils.delete(new File(context.getFilesDir().getParent() + "/app_webview/Local Storage"));
        // Local Storage is deleted at two paths, one derived from the files directory's parent and
        // one built from the package name; both point at the app's webview Local Storage folder.
        StorageUtils.delete(new File("/data/data/" + context.getPackageName() + "/app_webview/Local Storage"));

        // The WebView cache, patient URL cache and dialog dismissal only happen for an Activity
        // context; with any other context the loading dialog is not dismissed here.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A throwaway DWebView is created only to call clearCache(true), which also
                    // removes disk cache files; it is built inside the UI-thread runnable.
                    DWebView webView = new DWebView(context);
                    webView.clearCache(true);

                    //清空患者信息的缓存
                    PatientUrlBuilder.clear(context);

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }

    }

    /**
     * The context parameter is not used.
     */
    public static void stopAndroidService(Context context) {
        OnlineStateMonitor.getInstance().stop();
    }

    /**
     * 将json数据转换为post请求结构
     */
    public static void postJsonRequest(String url, String jsonData, BaseNetworkCallback<HttpResultNew> callback) {

        try {
            // Parsing and re-serialising checks that jsonData is valid JSON; invalid input shows a
            // toast and sends nothing, so the callback never runs.
            JSONObject jsonObject = new JSONObject(jsonData);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                    jsonObject.toString());
            ServiceFactory.getService(UserService2.class)
                    .postToUrl(url, requestBody).enqueue(callback);
        } catch (JSONException e) {
            ToastUtils.showShortGlobal("参数解析异常，请核对后再试");
            e.printStackTrace();
        }

    }

    /**
     * 获取就诊卡蓝牙状态
     */
    public static void fetchCardBtStatus(String deviceId, BaseNetworkCallback<HttpResultNew<CardBtStatusBean>> callback) {

        // The device id is passed to getCardBtStatus as given, with no check.
        ServiceFactory.getService(UserService2.class)
                .getCardBtStatus(deviceId)
                .enqueue(callback);
    }

}
