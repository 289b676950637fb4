/*
 * Manages uni-app mini programs inside the host app: it initializes the SDK with a custom menu,
 * registers the JavaScript module and opens a mini program by id. To open one, it first resolves
 * the program's configuration, either from a static cache or from one batch request that refills
 * the cache. It then opens the installed package, or downloads a fresh package, releases it into
 * the SDK's run path and opens that. Each open adds the id to a static sorted set, which is
 * persisted as JSON in preferences; all state is static and shared by every caller.
 */
package com.alleno.ntsy_hospital.module.hybrid.uniapp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.StringUtils;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.TinyAppApi;
import com.alleno.ntsy_hospital.module.hybrid.activity.AboutUniMPActivity;
import com.alleno.ntsy_hospital.network.model.AboutTinyAppBatchBean;
import com.alleno.ntsy_hospital.widget.LoadingDialog;
import com.alleno.txutils.TxHttp;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.callback.DownloadCallback;
import com.alleno.txutils.network.callback.HttpCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.AppManager;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.PreferenceStore;
import com.alleno.txutils.util.StorageUtils;
import com.alleno.txutils.util.ToastUtils;
import com.taobao.weex.common.WXException;
import com.zhy.http.okhttp.request.RequestCall;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPCapsuleButtonStyle;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.MenuActionSheetItem;
import io.dcloud.feature.uniapp.UniSDKEngine;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;

public class UniNavHelper2 {

    /**
     * A TreeSet keeps ids unique and sorted, so opening one app several times stores it once and
     * the saved JSON keeps a stable order.
     */
    private static Set<String> openedAppIds = new TreeSet<>();

    public static void saveAppIds(Context context, String app_ids) {
        PreferenceStore.put(context, "KEY_SP_APPIDS", app_ids);
    }

    private static String getUniDirPath(Activity activity) {
        File file = StorageUtils.getDirectory("uni");
        return file.getAbsolutePath();
    }

    /**
     * Fallback package address built from the id, used only when the configuration has no download
     * URL of its own.
     */
    private static String buildWgtUrl(String appId) {
        return "https://test2.miniapp.example/uni-tiny/" + appId + ".wgt";
    }


    /**
     * Result of the last successful batch fetch. It is null until then and replaced as a whole on
     * each later fetch.
     */
    private static List<AboutTinyAppBatchBean> appConfigs;

    /**
     * Reads only the cache and never starts a fetch, so it returns null before the first batch
     * load or for an unknown id.
     */
    public static AboutTinyAppBatchBean findAppConfig(String appId) {
        if (CollectionUtils.isNotEmpty(appConfigs)) {
            for (AboutTinyAppBatchBean config : appConfigs) {
                if (StringUtils.equals(config.getApp_id(), appId)) {
                    return config;
                }
            }
        }
        return null;
    }

    interface ResultCallback {
        void onResult(AboutTinyAppBatchBean appConfig);
    }

    /**
     * The callback only ever fires with a non-null config. On a cache miss the whole batch is
     * fetched again. A nonzero code, or an id missing from the new list, ends in a toast and no
     * callback, while an empty list ends silently. Example: if the cache holds ids a and b, asking
     * for c refetches, and if c is still absent the user sees the not-found toast.
     */
    public static void fetchAppConfig(String appId, ResultCallback callback) {
        AboutTinyAppBatchBean appConfig = null;
        if (CollectionUtils.isNotEmpty(appConfigs)) {
            for (AboutTinyAppBatchBean config : appConfigs) {
                if (StringUtils.equals(config.getApp_id(), appId)) {
                    appConfig = config;
                    break;
                }
            }
        }
        if (appConfig != null) {
            callback.onResult(appConfig);
        } else {
            TinyAppApi.getTinyAppBatchInfo(new HttpCallback<HttpResultNew<List<AboutTinyAppBatchBean>>>() {
                @Override
                public void onError(TxException e) {
                    ToastUtils.showShortGlobal(e.getDetailMessage());
                }

                @Override
                public void onSuccess(HttpResultNew<List<AboutTinyAppBatchBean>> hrn) {
                    if (hrn.getCode() == 0) {
                        // The cache is replaced before the search, so even a miss leaves the fresh
                        // list in place for later lookups.
                        appConfigs = hrn.getData();
                        if (CollectionUtils.isNotEmpty(appConfigs)) {
                            AboutTinyAppBatchBean found = null;
                            for (AboutTinyAppBatchBean config : appConfigs) {
                                if (StringUtils.equals(config.getApp_id(), appId)) {
                                    found = config;
                                    break;
                                }
                            }
                            if (found != null) {
                                callback.onResult(found);
                            } else {
                                onError(new TxException("未找到对应的小程序配置"));
                            }
                        }
                    } else {
                        onError(new TxException(hrn));
                    }
                }
            });
        }
    }

    /**
     * Builds a single menu entry with id "gy" plus menu font and capsule options, then starts the
     * SDK. The menu click handler is attached only once initialization reports back.
     */
    public static void initUniMP(final Context context) {
        MenuActionSheetItem item = new MenuActionSheetItem("关于", "gy");
        List<MenuActionSheetItem> sheetItems = new ArrayList<>();
        sheetItems.add(item);


        DCUniMPCapsuleButtonStyle style = new DCUniMPCapsuleButtonStyle();
        style.setBackgroundColor(ColorUtils.int2ArgbString(ColorUtils.setAlphaComponent(ColorUtils.getColor(R.color.colorPrimary), 0.5f)));
        style.setHighlightColor(ColorUtils.int2ArgbString(ColorUtils.getColor(R.color.colorPrimary)));
        style.setBorderColor(ColorUtils.int2ArgbString(ColorUtils.getColor(R.color.white)));
        style.setTextColor(ColorUtils.int2ArgbString(ColorUtils.getColor(R.color.white)));

        Log.i("unimp", "onCreate----");


        DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                .setCapsule(true)
                .setMenuDefFontSize("16px")
                .setMenuDefFontColor(ColorUtils.int2ArgbString(ColorUtils.getColor(R.color.text_color)))
                .setMenuDefFontWeight("normal")
                .setMenuActionSheetItems(sheetItems)
                .setEnableBackground(false)
                .build();

        DCUniMPSDK.getInstance().initialize(context,
                config,
                isInitSucces -> onSdkInitFinished(context, isInitSucces)
        );

    }

    /**
     * Attaches the menu handler whatever the success flag says; the flag is only logged.
     */
    private static void onSdkInitFinished(Context context, boolean isInitSucces) {
        Log.i("unimp", "onInitFinished----" + isInitSucces);
        DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack((appId, itemId) ->
                onMenuItemClick(context, appId, itemId)
        );
    }

    /**
     * Only the "gy" entry does anything: it starts the about screen for the mini program's id
     * through UniNavHelper.startUniMPTask. Any other item id falls through.
     */
    private static void onMenuItemClick(Context context, String appId, String itemId) {
        Logger.debug("当前进程：" + ProcessUtils.getCurrentProcessName());
        switch (itemId) {
            case "gy":
                Intent intent = new Intent(context, AboutUniMPActivity.class);
                intent.putExtra("KEY_APP_ID", appId);
                UniNavHelper.startUniMPTask(appId, intent);
                break;
        }
    }

    /**
     * 注册uniApp的module
     */
    public static void registerUniModule(Context context) {
        try {
            // JavaScript reaches CaringUniModule by the name given here. A registration failure is
            // shown as a toast rather than thrown.
            UniSDKEngine.registerModule("CaringUniModule", CaringUniModule.class);
        } catch (WXException e) {
            e.printStackTrace();
            ToastUtils.showShortGlobal("小程序引擎初始化异常");
        }
    }

    /**
     * Launches from whichever activity is current and records the id at once, before the
     * asynchronous lookup and open have finished, so the id is saved even if opening later fails.
     */
    public static void openApp(String appId, String redirectPath) {
        Activity activity = AppManager.getInstance().getCurrentActivity();
        openMiniApp(activity, appId, redirectPath, false);
        openedAppIds.add(appId);
        PreferenceStore.put(activity, "KEY_SP_APPIDS", JsonUtils.toJson(openedAppIds));
    }

    public static void openMiniApp(final Activity activity, final String appId, final String redirectPath, final boolean forceDownload) {


        fetchAppConfig(appId, new ResultCallback() {
            @Override
            public void onResult(AboutTinyAppBatchBean appConfig) {
                launchOrDownload(forceDownload, activity, appId, redirectPath, appConfig);
            }
        });

    }

    /**
     * appConfig is non-null here because fetchAppConfig only calls back with a found config.
     * Example: with version 12 installed and config version 13, an update is required and the
     * package is downloaded. With 13 or higher installed, the app opens directly with the shared
     * splash and any redirect path.
     */
    private static void launchOrDownload(boolean forceDownload, Activity activity, String appId, String redirectPath, AboutTinyAppBatchBean appConfig) {
        if (forceDownload) {
            downloadAndOpen(activity, appId, redirectPath, appConfig);
        } else {
            boolean updateRequired = isUpdateRequired(appId, appConfig.getVersion_code());
            if (updateRequired) {
                downloadAndOpen(activity, appId, redirectPath, appConfig);
            } else {
                try {
                    UniMPOpenConfiguration configuration = createOpenConfiguration();
                    if (!TextUtils.isEmpty(redirectPath)) {
                        configuration.redirectPath = redirectPath;
                    }
                    DCUniMPSDK.getInstance().openUniMP(activity, appId, configuration);
                    openedAppIds.add(appId);
                    saveAppIds(activity, JsonUtils.toJson(openedAppIds));
                } catch (Exception e) {
                    ToastUtils.showShortGlobal(e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The dialog cannot be dismissed by the user and shows download progress as a percentage. The
     * config's URL is used when present, otherwise the built fallback. The file is always saved as
     * the id plus ".wgt" in the uni storage folder.
     */
    private static void downloadAndOpen(Activity activity, String appId, String redirectPath, AboutTinyAppBatchBean appConfig) {
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
        String wgtUrl = buildWgtUrl(appId);
        String fileName = appId + ".wgt";
        String url = appConfig != null && !TextUtils.isEmpty(appConfig.getUrl()) ? appConfig.getUrl() : wgtUrl;
        RequestCall downloadCall = TxHttp.download(url,
                getUniDirPath(activity),
                fileName, new DownloadCallback() {
                    @Override
                    public void onProgress(int progress, long total) {
                        dialog.setMessage(progress + "%");
                    }

                    @Override
                    public void onSuccess(File data) {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();

                        UniMPReleaseConfiguration config = new UniMPReleaseConfiguration();
                        config.wgtPath = data.getPath();
                        // The package must be released into the SDK's run path before it can be
                        // opened, so opening happens inside the release callback.
                        DCUniMPSDK.getInstance().releaseWgtToRunPath(appId, config, (code, pArgs) -> {
                            openAfterRelease(redirectPath, activity, appId, code, pArgs);
                        });
                    }

                    private void openAfterRelease(String redirectPath, Activity activity, String appId, int code, Object pArgs) {
                        Logger.debug("unimp: code ---  " + code + "  pArgs --" + pArgs);
                        // Only code 1 leads to opening; any other release result is logged, with
                        // no message to the user.
                        if (code == 1) {
                            try {
                                UniMPOpenConfiguration configuration = createOpenConfiguration();
                                if (!TextUtils.isEmpty(redirectPath)) {
                                    configuration.redirectPath = redirectPath;
                                }
                                DCUniMPSDK.getInstance().openUniMP(activity, appId, configuration);
                                openedAppIds.add(appId);
                                saveAppIds(activity, JsonUtils.toJson(openedAppIds));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(TxException e) {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        // The URL that was tried is copied to the clipboard so it can be checked
                        // by hand.
                        ToastUtils.showLongGlobal(String.format("小程序加载异常，请检查链接是否有效(%s)\n(链接已复制到剪切板)", e.getDetailMessage()));
                        com.blankj.utilcode.util.ClipboardUtils.copyText(url);
                    }
                });

        // Attached after the download starts because the request handle only exists once
        // TxHttp.download returns. Cancelling the dialog cancels that request.
        dialog.setOnCancelListener(dialogInterface -> cancelDownload(downloadCall, dialogInterface));
    }

    private static void cancelDownload(RequestCall downloadCall, DialogInterface dialogInterface) {
        if (downloadCall != null) {
            downloadCall.cancel();
        }
    }

    /**
     * Defaults to true, so a missing install, missing version info or a local code that fails to
     * parse all lead to a download. Only a local code that parses as a long and is at least the
     * remote version avoids one; for example, local "7" against remote 7 returns false.
     */
    private static boolean isUpdateRequired(String appId, long appVersion) {
        try {
            if (DCUniMPSDK.getInstance().isExistsApp(appId)) {
                JSONObject localAppVersionInfo = DCUniMPSDK.getInstance().getAppVersionInfo(appId);
                if (localAppVersionInfo != null) {
                    long localVresion = Long.parseLong(localAppVersionInfo.getString("code"));
                    if (localVresion >= appVersion) return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Every open uses the shared splash provider and asks for light mode through extraData. The
     * put can throw a checked JSON exception, which is ignored so that the configuration is still
     * returned.
     */
    public static UniMPOpenConfiguration createOpenConfiguration() {
        UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
        configuration.splashClass = UniSplashProvider.class;
        try {
            configuration.extraData.put("darkmode", "light");
        } catch (Exception e) {

        }
        return configuration;
    }
}
