// Stand-in for the NetEase IM SDK (com.netease.nimlib): user info lookup.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class UserService {
    public NimUserInfo getUserInfo(String account) {
        return NimServer.get().accounts.get(account);
    }
}
