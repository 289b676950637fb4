// Stand-in for the NetEase IM SDK (com.netease.nimlib): team type.
package com.netease.nimlib.sdk.team.constant;

public enum TeamTypeEnum {
    Normal, Advanced
}
