/*
 * Checks a remote endpoint for a newer Android build, compares it with the installed version code,
 * and offers a dialog to update or to open the download link elsewhere. The path runs from
 * checkUpdate through an async request to handleResult, then showUpdateDialog, and on "更新" to
 * downloadApk, which stores the APK in the "apk" storage folder behind a progress dialog and hands
 * it to installApk. The static flags forceUpdate and dismissed are shared across calls: the first
 * is set from each new result and read by the dialog buttons, and the second remembers a cancelled
 * optional update.
 */
package com.alleno.ntsy_hospital.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.txutils.FileTransfer;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.db.log.XLog;
import com.alleno.txutils.network.callback.DownloadCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.TxUpdateResult;
import com.alleno.txutils.network.service.UpdateApi;
import com.alleno.txutils.router.AppRouter;
import com.alleno.txutils.util.AppManager;
import com.alleno.txutils.util.AppVersionUtils;
import com.alleno.txutils.util.NetworkUtils;
import com.alleno.txutils.util.StorageUtils;
import com.alleno.txutils.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;

public class AppUpdater {

    /**
     * Read by checkUpdate together with the Wi-Fi state; while it is false, a check runs on any
     * network.
     */
    private static boolean checked = false;
    /**
     * Static so the negative-button callback reads the value from the most recent result; when
     * true the dialog cannot be cancelled and its negative button exits the app.
     */
    private static boolean forceUpdate = false;
    /**
     * Set to true when the user cancels an optional update, which hides the dialog on later checks
     * that pass isShowToast as false; leaving through a forced update resets it to false.
     */
    static boolean dismissed = false;

    /**
     * isShowToast separates a manual check from a background one: it is passed to the base
     * callback and decides whether errors and "already newest" are toasted.
     */
    public static void checkUpdate(Activity activity, boolean isShowToast) {
        // 未检查过或在WIFI下时才去检查更新
        if (!checked || NetworkUtils.isWifiConnected(activity)) {
            // The request is asynchronous, so the callbacks below keep the activity and
            // isShowToast captured until the response arrives.
            ServiceFactory.getService(UpdateApi.class)
                    .getLatestVersion("YOUR_CLIENT_ID", "android")
                    .enqueue(new BaseNetworkCallback(isShowToast) {

                        @Override
                        public void onSuccess(Object data) {
                            // Raw cast; handleResult expects the payload to be a TxUpdateResult.
                            HttpResultNew httpResultNew = (HttpResultNew) data;
                            handleResult(httpResultNew);
                        }


                        @Override
                        public void onError(TxException e) {
                            XLog.error("onError");
                            if (isShowToast) {
                                ToastUtils.showShort(activity, e.getMessage());
                            }
                        }

                        public void handleResult(HttpResultNew<TxUpdateResult> result) {
                            // Only code 0 counts as success; any other code is wrapped in a
                            // TxException and sent through onError, so it takes the same toast
                            // path as a network failure.
                            if (result.getCode() == 0) {
                                TxUpdateResult txUpdateResult = result.getData();
                                showUpdateDialog(activity, txUpdateResult, isShowToast);
                            } else {
                                onError(new TxException(result));
                            }
                        }
                    });
        }
    }

    private static void showUpdateDialog(final Activity activity, final TxUpdateResult updateResult, final boolean isShowToast) {
        // A null payload is treated as no update available.
        if (updateResult == null) {
            if (isShowToast)
                ToastUtils.showShort(activity, activity.getString(R.string.tx_already_newest_version));
            return;
        }

        int versionCode = AppVersionUtils.getVersionCode(activity);
        // Example: installed code 41 and server version_i 42 shows the dialog; installed 42 or
        // higher only toasts, and only on a manual check.
        if (versionCode >= updateResult.getVersion_i()) {
            if (isShowToast)
                ToastUtils.showShort(activity, activity.getString(R.string.tx_already_newest_version));
        } else {
            forceUpdate = updateResult.isForce_update();

            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            if (forceUpdate) {
                builder.cancelable(false);
            }

            // Example: after an earlier cancel (dismissed true), a background check for an
            // optional update shows nothing, while a manual check or a forced update still shows
            // the dialog.
            if (!dismissed || isShowToast || forceUpdate) {
                builder.title("检测到新版本 " + updateResult.getVersion())
                        .content(TextUtils.concat("更新内容：\n", updateResult.getDescription()))
                        .negativeText(forceUpdate ? "退出" : "取消")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                // A forced update leaves no way to stay in the app: declining
                                // exits it.
                                if (forceUpdate) {
                                    AppManager.getInstance().exitApp();
                                    dismissed = false;
                                } else {
                                    dismissed = true;
                                }
                            }
                        })
                        .positiveText("更新")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // The update dialog is not dismissed here; autoDismiss(false)
                                // keeps it on screen behind the progress dialog, so a failed
                                // download leaves it available for another try.
                                downloadApk(activity, updateResult.getClient_id(), updateResult.getVersion(), updateResult.getUrl());
                            }
                        })
                        .neutralText("无法更新？点击此处")
                        .onNeutral((MaterialDialog dialog, DialogAction which) -> openUpdateHelp(activity, updateResult, dialog, which))
                        .autoDismiss(false)
                        .show();
            }
        }
    }

    /**
     * Opens the same download URL through a view intent so another app can fetch the APK; the
     * dialog stays open.
     */
    private static void openUpdateHelp(Activity activity, TxUpdateResult updateResult, MaterialDialog dialog, DialogAction which) {
        AppRouter.openViewIntent(activity, updateResult.getUrl());
    }

    /**
     * Example: clientId "abc" and version "1.2.0" give "abc_1.2.0.apk"; a name that resolves
     * outside the apk folder, such as one containing "../", cancels with a toast before anything
     * is downloaded.
     */
    private static void downloadApk(final Context context, String clientId, String version, final String url) {
        String apkFolder = StorageUtils.getDirectory("apk").getAbsolutePath();
        String apkName = clientId + "_" + version + ".apk";
        if (!isInsideFolder(new File(apkFolder), apkName)) {
            ToastUtils.showShort(context, context.getString(R.string.tx_cancel_update));
            return;
        }
        // Progress maximum is 100, matching the values onProgress passes in; a positive-button
        // click cancels OkHttp requests tagged with the download url.
        final MaterialDialog progressDialog = new MaterialDialog.Builder(context)
                .progress(false, 100)
                .cancelable(false)
                .progressIndeterminateStyle(true)
                .canceledOnTouchOutside(false)
                .title("软件更新")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        OkHttpUtils.getInstance().cancelTag(url);
                    }
                }).show();
        // The folder must exist before FileTransfer writes into it.
        FileUtils.createOrExistsDir(apkFolder);
        FileTransfer.download(url, apkFolder, apkName, new DownloadCallback() {
            @Override
            public void onProgress(int progress, long total) {
                progressDialog.setProgress(progress);
            }

            @Override
            public void onSuccess(File file) {
                progressDialog.dismiss();
                // The progress dialog is closed before the installer starts.
                installApk(context, file);
            }

            @Override
            public void onError(TxException e) {
                progressDialog.dismiss();
                // Any download failure gets the same cancel toast as a rejected file name.
                ToastUtils.showShort(context, context.getString(R.string.tx_cancel_update));
            }
        });
    }

    /**
     * Hands the downloaded file to utilcode's AppUtils, which launches the system package
     * installer.
     */
    private static void installApk(Context context, File file) {
        AppUtils.installApp(file);
    }

    /**
     * Both paths are made canonical before comparing, so "." and ".." segments are resolved first.
     * Example: folder /data/apk with "a.apk" has parent /data/apk and returns true; "../a.apk" has
     * parent /data and returns false. An IOException also returns false, which cancels the
     * download.
     */
    private static boolean isInsideFolder(File folder, String fileName) {
        try {
            File base = folder.getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }
}
