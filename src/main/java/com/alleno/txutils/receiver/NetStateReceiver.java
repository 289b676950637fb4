/*
 * Broadcast receiver that classifies the active connection through getNetType and pushes each
 * result to two optional listeners. NetChangeListener gets the raw type. NetStateListener gets the
 * same type, except that a change from no network to any network is reported as reconnected.
 * lastType carries the previous result from one broadcast to the next.
 */
package com.alleno.txutils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态广播：0 无网络，1 WIFI，2 移动网络，4 其它；断网后恢复时 NetStateListener 收到 3（页面据此重新加载）
 */
public class NetStateReceiver extends BroadcastReceiver {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_RECONNECTED = 3;
    public static final int NETWORK_OTHER = 4;

    private static NetStateReceiver instance;
    private NetChangeListener netChangeListener;
    private NetStateListener netStateListener;
    /**
     * Starts at -1, not NETWORK_NONE, so the first broadcast after creation is never reported as
     * reconnected.
     */
    private int lastType = -1;

    public interface NetChangeListener {
        void onNetworkChanged(int type);
    }

    public interface NetStateListener {
        void onNetState(int netState);
    }

    public static synchronized NetStateReceiver getInstance() {
        if (instance == null) {
            instance = new NetStateReceiver();
        }
        return instance;
    }

    /**
     * Holds one listener of each kind; setting a new one replaces the previous one, and passing
     * null stops that notification.
     */
    public void setNetChangeListener(NetChangeListener listener) {
        this.netChangeListener = listener;
    }

    public void consumeNetState(NetStateListener listener) {
        this.netStateListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = getNetType(context);
        if (netChangeListener != null) {
            netChangeListener.onNetworkChanged(type);
        }
        if (netStateListener != null) {
            // Example: with lastType 0 and type 1, this sends 3 while NetChangeListener still gets
            // 1; with lastType 2 and type 1, it sends 1.
            netStateListener.onNetState(lastType == NETWORK_NONE && type != NETWORK_NONE ? NETWORK_RECONNECTED : type);
        }
        // Updated after both listeners run, so they see the transition measured against the
        // previous broadcast.
        lastType = type;
    }

    public static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        return NETWORK_OTHER;
    }
}
