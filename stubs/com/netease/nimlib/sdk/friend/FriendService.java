// Stand-in for the NetEase IM SDK (com.netease.nimlib): friend relations: per-account message notify (do-not-disturb) switch.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;

public class FriendService {
    public boolean isNeedMessageNotify(String account) {
        NimServer.Account me = NimServer.get().mine();
        return me == null || !me.muted.contains(account);
    }

    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        NimServer.Account me = NimServer.get().mine();
        if (me == null) {
            return NimServer.failed(com.netease.nimlib.sdk.ResponseCode.RES_EUNEXIST);
        }
        if (notify) {
            me.muted.remove(account);
        } else {
            me.muted.add(account);
        }
        return NimServer.done(null);
    }
}
