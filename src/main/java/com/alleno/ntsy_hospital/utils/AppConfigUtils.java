/*
 * Caches a remotely fetched list of app configuration entries in preferences as JSON, and acts on
 * that list. fetchAppConfig downloads the list, and saveAppConfig stores it under
 * "app_info_config"; loadAppConfig parses it back for getActionConfig and showDialogConfig.
 * showDialogConfig shows the configured dialogs for a named page and records one-time dialogs in a
 * per-page preference flag so they appear only once.
 */
package com.alleno.ntsy_hospital.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.callback.HttpCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.manager.AppConfigManager;
import com.alleno.txutils.network.model.APPConfigBean;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.AppManager;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.PreferenceStore;
import com.alleno.txutils.widget.MessageDialog;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AppConfigUtils {

    public static void saveAppConfig(Activity activity, List<APPConfigBean> appConfigBeans) {
        // A null or empty list stores an empty string rather than removing the key.
        if (null != appConfigBeans && appConfigBeans.size() > 0) {
            PreferenceStore.put(activity, "app_info_config", JsonUtils.toJson(appConfigBeans));
        } else {
            PreferenceStore.put(activity, "app_info_config", "");
        }
    }

    public static List<APPConfigBean> loadAppConfig(Activity activity) {
        List<APPConfigBean> list = null;
        // Any failure while reading or parsing is printed and swallowed, so the caller gets null
        // and must handle a null list.
        try {
            String json = (String) PreferenceStore.get(activity, "app_info_config", "");
            list = JsonUtils.fromJson(json, new TypeToken<List<APPConfigBean>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the first entry whose type is "action", or null when nothing matches or nothing is
     * cached.
     */
    public static APPConfigBean getActionConfig(Activity activity){
        APPConfigBean data = null;
        List<APPConfigBean> list = loadAppConfig(activity);
        if(list != null){
            for (APPConfigBean bean : list) {
                if (null != bean && TextUtils.equals("action", bean.getType())) {
                    return bean;
                }
            }
        }
        return data;
    }

    /**
     * Shared across calls: it holds the page_android value of the entry examined last and also
     * serves as the preference key for the shown-once flag.
     */
    private static String currentPage = null;

    /**
     * 展示弹框配置
     */
    public static void showDialogConfig(Activity activity, String page) {
        List<APPConfigBean> list = loadAppConfig(activity);
        if (list != null) {
            boolean isOK = false;
            for (APPConfigBean bean : list) {
                // Assigned for every entry, so after the loop it holds the last entry's page, not
                // necessarily a match.
                currentPage = bean.getPage_android();
                // An entry matches only when its page_android is non-empty and equals page and its
                // type is "dialog"; each matching entry shows its own dialog.
                if (!TextUtils.isEmpty(currentPage)
                        && TextUtils.equals("dialog", bean.getType())
                        && TextUtils.equals(page, currentPage)) {

                    if (null != bean && 1 == bean.getEnabled()){
                        // Persistent entries appear on every call. Non-persistent ones appear only
                        // while the preference named after the page is false, and that flag is set
                        // to true before showing, so a second call for page "home" shows nothing.
                        if(bean.isIs_persistent()){
                            showConfigDialog(activity, bean);
                        } else if(!bean.isIs_persistent() && !((boolean) PreferenceStore.get(activity, currentPage, false))){
                            PreferenceStore.put(activity, currentPage, true);
                            isOK = true;
                            showConfigDialog(activity, bean);
                        }

                    }
                }
            }
            // After any one-time dialog is shown, the same list is written back to the cache.
            if (isOK) {
                saveAppConfig(activity, list);
            }
        }
    }

    private static void showConfigDialog(Activity activity, APPConfigBean bean) {
        // Both buttons only dismiss. The cancel button is visible only when negative text exists,
        // and the confirm button is set only when positive text exists.
        APPConfigBean.InfoBean infoBean = bean.getInfo();
        final MessageDialog messageDialog = new MessageDialog(activity);
        messageDialog.setTitleText(infoBean.getTitle());
        messageDialog.setContentText(infoBean.getContent());
        String negative_text = infoBean.getNegative_text();
        if(!TextUtils.isEmpty(negative_text)){
            messageDialog.setCancelVisibility(View.VISIBLE);
            messageDialog.setCancelButton(negative_text,new MessageDialog.ButtonClickListener() {

                @Override
                public void onClick(MessageDialog dialog, View view) {
                    dialog.dismiss();
                }
            });
        } else {
            messageDialog.setCancelVisibility(View.GONE);
        }

        String positive_text = infoBean.getPositive_text();
        if(!TextUtils.isEmpty(positive_text)){
            messageDialog.setConfirmButton(positive_text, new MessageDialog.ButtonClickListener() {

                @Override
                public void onClick(MessageDialog dialog, View view) {
                    dialog.dismiss();
                }
            });
        }

        messageDialog.showDialog(false);
    }

    /**
     * 获取数据
     */
    public static void fetchAppConfig() {
        // Without a foreground activity nothing is fetched, because the result is stored through
        // that activity.
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity != null) {
            prepareConfigFetch(activity);
            AppConfigManager.fetchAppConfigs("1250doctor", new HttpCallback() {
                @Override
                public void onSuccess(Object response) {
                    // Casts the raw response to HttpResultNew, and handleResult treats its data as
                    // a list of APPConfigBean.
                    HttpResultNew result = (HttpResultNew) response;
                    handleResult(result);
                }

                public void handleResult(HttpResultNew<List<APPConfigBean>> result) {
                    // Code 0 counts as success, and the returned list replaces the cache; a null
                    // or empty list clears it.
                    if (result.getCode() == 0) {
                        List<APPConfigBean> list = result.getData();
                        saveAppConfig(activity, list);
                    } else {
                        // Other codes go through onError, so they are only logged and the previous
                        // cache stays as it was.
                        onError(new TxException(result.getMessage()));
                    }
                }

                @Override
                public void onError(TxException e) {
                    Logger.error("获取APP配置信息，并缓存: "+ e.getDetailMessage());
                }
            });
        }
    }

    public static void prepareConfigFetch(Activity activity){
    }

}
