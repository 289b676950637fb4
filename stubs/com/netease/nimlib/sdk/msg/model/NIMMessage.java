// Stand-in for the NetEase IM SDK (com.netease.nimlib): common message supertype.
package com.netease.nimlib.sdk.msg.model;

public interface NIMMessage {
}
