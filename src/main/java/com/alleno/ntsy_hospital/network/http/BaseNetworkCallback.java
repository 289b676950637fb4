/*
 * Maps failed network requests and server error codes to error messages, token-expiry handling and
 * optional toasts, all reported through onError. When built with the context-only constructor, it
 * also shows a loading dialog from onStart until onFinish, and cancelling that dialog cancels the
 * Retrofit call. Subclasses supply onSuccess, onError and onTokenExpired.
 */
package com.alleno.ntsy_hospital.network.http;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.utils.ToastUtils;
import com.alleno.ntsy_hospital.widget.LoadingDialog;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.db.log.XLog;
import com.alleno.txutils.network.callback.HttpCallback;
import com.alleno.txutils.network.exception.TxException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 网络请求基本回调
 * 请求失败，服务器返回码处理，失败机制处理，是否显示加载框
 */
public abstract class BaseNetworkCallback<T> extends HttpCallback<T> {

    /**
     * Created only by the context-only constructor, so onStart and onFinish do nothing in the
     * other forms.
     */
    protected LoadingDialog loadingDialog;
    protected boolean isShowNoDateToast = false;//是否显示无数据

    public BaseNetworkCallback() {
    }

    public BaseNetworkCallback(boolean isShowToast) {
        super(isShowToast);
    }

    /**
     * 显示加载框
     */
    public BaseNetworkCallback(Context context) {
        // The dialog is built from mContextCallback, which the superclass sets from context.
        super(context);
        if (context != null) {
            loadingDialog = new LoadingDialog.Builder(mContextCallback)
                    .create();
        }
    }


    public BaseNetworkCallback(Context context, boolean isShowToast) {
        super(context, isShowToast);
        // The flag passed to super is then set to false, so this form never shows failure toasts.
        setIsShowToast(false);
    }


    /**
     * 网络请求失败
     */
    @Override
    public void onRequestFailure(Throwable t) {
        XLog.error("===========request failure=========");
        XLog.error(t.toString());
        XLog.error("===========request failure=========");
        // error stays null for cancelled calls, other IO errors, runtime errors other than
        // IllegalStateException and other throwables, so onError may receive a TxException with a
        // null message.
        String error = null;
        if (t instanceof IOException) {
            // Connection and DNS failures get the "please check network" string, timeouts get
            // "network is slow, please retry", and IllegalStateException gets "data failed to
            // load, please try later".
            if (t instanceof ConnectException || t instanceof UnknownHostException) {
                error = TxManager.getInstance().getContext().getString(R.string.please_check_network);
            } else if (t instanceof SocketTimeoutException) {
                error = "网络连接较慢，请检查后重试";
            } else {
                t.toString().contains("Canceled");
            }
        } else if (t instanceof RuntimeException) {
            if (t instanceof IllegalStateException) {
                error = "数据加载失败，请稍后再试";
            }
        } else {
            String message = t.getMessage();
            if (!TextUtils.isEmpty(message)) {
                message.contains("token");
            }
        }
        // A toast is shown only when toasts are enabled and a message was chosen.
        if (mIsShowToast) {
            if (!TextUtils.isEmpty(error)) {
                ToastUtils.showShortMessage(error);
            }
        }
        onError(new TxException(error));
    }

    /**
     * 业务请求失败，并不是网络请求问题，服务器返回的非0码
     */
    @Override
    public void onFailed(TxException e) {
        XLog.error("eeeeeeeeeeeeeeeeee" + e.getResultCode());
        if (e.getResultCode() == 504 || e.getResultCode() == 500) {
            onError(new TxException("网络有问题，请稍后再试"));
        } else if (e.getResultCode() == 20004) {
            onTokenExpired();
        } else if (e.getResultCode() == 304) {
            onTokenExpired();
        } else {
            onError(e);
        }
        e.printStackTrace();
    }

    @Override
    public void onFinish() {
        if (loadingDialog != null) {
            XLog.error("cancel");
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStart(final retrofit2.Call<T> call) {
        if (loadingDialog != null) {
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    call.cancel();
                }
            });
            loadingDialog.show();
        }
    }
}
