/*
 * Answers connectivity questions through ConnectivityManager and classifies OkHttp media types as
 * text-like. The Wi-Fi check first reads a stored boolean from PreferenceStore and only queries
 * the system when it is true. Missing network info yields false instead of an exception in the
 * availability check.
 */
package com.alleno.txutils.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import okhttp3.MediaType;

public class NetworkUtils {

    /**
     * True only when an active network exists and reports itself available; a null context,
     * service or active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivity =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null) {
                    return info.isAvailable();
                }
            }
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        // Read with a Boolean default, so an unset key yields false and the method reports no
        // Wi-Fi without asking the system.
        boolean needCheck = (boolean) (PreferenceStore.get(context, "sp1", false));
        if (context != null && needCheck) {
            // Below API 21 the per-type Wi-Fi lookup is used; from 21 on, every network is
            // inspected instead.
            if (Build.VERSION.SDK_INT < 21) {
                ConnectivityManager connectivity =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivity != null) {
                    NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (info != null) {
                        return info.isAvailable();
                    }
                }
            } else {
                System.out.println("API level 大于23");
                ConnectivityManager connectivity =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = connectivity.getAllNetworks();
                StringBuilder sb = new StringBuilder();
                // Appends one phrase per network with no separator, e.g. "MOBILE connect is
                // trueWIFI connect is false", which the contains check below then searches.
                for (int i = 0; i < networks.length; i++) {
                    //获取ConnectivityManager对象对应的NetworkInfo对象
                    NetworkInfo networkInfo = connectivity.getNetworkInfo(networks[i]);
                    if (null != networkInfo) {
                        sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
                    }
                }
                String resultStr = sb.toString();
                // Matches the WIFI entry only when its connected state is true.
                if (!TextUtils.isEmpty(resultStr) && resultStr.contains("WIFI connect is true")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否为text/html类型
     *
     */
    public static boolean isTextMediaType(MediaType mediaType) {
        if (mediaType != null && mediaType.type() != null && "text".equals(mediaType.type())) {
            return true;
        }
        return mediaType != null && mediaType.subtype() != null && ("json".equals(mediaType.subtype())
                || "xml".equals(mediaType.subtype()) || "html".equals(mediaType.subtype()) || "webviewhtml".equals(mediaType.subtype()));
    }

}
