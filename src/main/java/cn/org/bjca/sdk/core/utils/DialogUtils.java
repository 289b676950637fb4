/*
 * Keeps at most one non-cancellable loading dialog in a static field. showLoading always closes
 * the previous dialog first, and closeLoading can be called when nothing is shown.
 */
package cn.org.bjca.sdk.core.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import cn.org.bjca.sdk.core.inner.values.ErrorHint;

/**
 * 加载中对话框
 */
public final class DialogUtils {

    private static ProgressDialog loading;

    public static void showLoading(Context context) {
        closeLoading();
        // Only an Activity that is not finishing can host the dialog; for any other Context
        // nothing is shown and loading stays null.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            loading = new ProgressDialog(context);
            loading.setMessage(ErrorHint.USER_NETWORK_LOAD);
            loading.setCancelable(false);
            loading.show();
        }
    }

    public static void closeLoading() {
        if (loading != null) {
            try {
                loading.dismiss();
            } catch (Exception e) {
                Logs.e("closeLoading", e);
            }
            loading = null;
        }
    }
}
