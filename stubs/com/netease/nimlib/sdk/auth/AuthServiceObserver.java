// Stand-in for the NetEase IM SDK (com.netease.nimlib): online status observer.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NimServer.get().observe(NimServer.get().statusObservers, observer, register);
    }
}
