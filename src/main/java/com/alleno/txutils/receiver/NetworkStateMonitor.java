/*
 * Turns connectivity broadcasts into named network states for one of two consumers. getInstance
 * stores the Context and lazily creates the shared monitor and NetStateReceiver; setListener or
 * resume then register the receiver for CONNECTIVITY_ACTION and give it a handler mapping the
 * integer type to a state string. setListener's handler reports to listener, resume's reports to
 * callback while watching is true, and pause unregisters and clears watching.
 */
package com.alleno.txutils.receiver;

import android.content.Context;
import android.content.IntentFilter;

import com.alleno.txutils.log.Logger;

public class NetworkStateMonitor {

    /**
     * Replaced on every getInstance call, even after the instance exists, so the most recent
     * caller's Context is the one used for registering and unregistering.
     */
    private static Context appContext;
    private static NetworkStateMonitor instance;
    private static NetStateReceiver netStateReceiver;
    private boolean registered = false;
    private boolean watching = false;
    public NetworkStateCallback callback;
    public NetworkChangeListener listener;
    /**
     * Record the latest mapped event; type 3 never reaches them, so they keep the previous value
     * across such events.
     */
    private int lastNetType = -1;
    private String lastNetState = "NETWORK_UNKNOWN";

    public static NetworkStateMonitor getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            synchronized (NetworkStateMonitor.class) {
                if (instance == null) {
                    instance = new NetworkStateMonitor();
                }
            }
        }
        if (netStateReceiver == null) {
            netStateReceiver = NetStateReceiver.getInstance();
        }
        return instance;
    }

    public void setCallback(NetworkStateCallback callback) {
        this.callback = callback;
    }

    public void setListener(NetworkChangeListener listener) {
        this.listener = listener;

        final IntentFilter filter = new IntentFilter();
        filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        // Without a Context nothing is registered and registered stays false; the handler below is
        // still installed.
        if (appContext != null) {
            appContext.registerReceiver(netStateReceiver, filter);
            this.registered = true;
        }
        netStateReceiver.setNetChangeListener(new NetStateReceiver.NetChangeListener() {
            @Override
            public void onNetworkChanged(int type) {
                // 3 is ignored
                if (type == 3) {
                    return;
                }
                // Mapping: 0 gives NETWORK_NOACCESS, 1 NETWORK_WIFI, 2 NETWORK_MOBILE, and any
                // other value except the filtered 3, e.g. -1 or 7, NETWORK_UNKNOWN.
                String netState;
                switch (type) {
                    case 0:
                        netState = "NETWORK_NOACCESS";
                        break;
                    case 1:
                        netState = "NETWORK_WIFI";
                        break;
                    case 2:
                        netState = "NETWORK_MOBILE";
                        break;
                    default:
                        netState = "NETWORK_UNKNOWN";
                        break;
                }

                lastNetType = type;
                lastNetState = netState;

                // Called on every event other than type 3, regardless of pause or watching.
                listener.onNetworkChanged(type, netState);
            }
        });
    }

    /**
     * 注册广播
     */
    public void resume() {
        this.watching = true;

        final IntentFilter filter = new IntentFilter();
        filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        // The registered check keeps a second resume from registering the same receiver twice.
        if (appContext != null && !registered) {
            appContext.registerReceiver(netStateReceiver, filter);
            this.registered = true;
        }
        netStateReceiver.setNetChangeListener(new NetStateReceiver.NetChangeListener() {
            @Override
            public void onNetworkChanged(int type) {
                // 3 is ignored
                if (type == 3) {
                    return;
                }

                String netState;
                switch (type) {
                    case 0:
                        netState = "NETWORK_NOACCESS";
                        break;
                    case 1:
                        netState = "NETWORK_WIFI";
                        break;
                    case 2:
                        netState = "NETWORK_MOBILE";
                        break;
                    default:
                        netState = "NETWORK_UNKNOWN";
                        break;
                }
                Logger.debug("netWatcher---" + netState);
                lastNetType = type;
                lastNetState = netState;

                // While watching is false the event still updates lastNetType and lastNetState but
                // is not passed to callback.
                if (watching) {
                    callback.onNetworkChanged(type, netState);
                }
            }
        });
    }

    /**
     * 取消注册
     */
    public void pause() {
        // Unregistering only when registered is true avoids the IllegalArgumentException Android
        // throws for a receiver that is not registered.
        if (registered && appContext != null && netStateReceiver != null) {
            appContext.unregisterReceiver(netStateReceiver);
            this.registered = false;
        }
        this.watching = false;
    }


    public interface NetworkChangeListener {
        void onNetworkChanged(int netType, String netState);
    }

    public interface NetworkStateCallback {
        void onNetworkChanged(int netType, String netState);
    }
}
