// Stand-in for the NetEase IM SDK (com.netease.nimlib): the client's connection state.
package com.netease.nimlib.sdk;

public enum StatusCode {
    INVALID(0), UNLOGIN(1), NET_BROKEN(2), CONNECTING(3), LOGINING(4), SYNCING(5), LOGINED(6),
    KICKOUT(7), KICK_BY_OTHER_CLIENT(8), FORBIDDEN(9), VER_ERROR(10), PWD_ERROR(11), DATA_UPGRADE(12);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** 不会自动重新登录的状态，需要应用重新调用 login */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == KICK_BY_OTHER_CLIENT || this == FORBIDDEN || this == PWD_ERROR;
    }
}
