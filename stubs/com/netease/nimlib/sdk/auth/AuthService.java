// Stand-in for the NetEase IM SDK (com.netease.nimlib): login/logout of this client, served by the in-process NimServer.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NimServer;

public class AuthService {
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return NimServer.get().login(info);
    }

    public void logout() {
        NimServer.get().logout();
    }
}
