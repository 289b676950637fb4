// Stand-in for the NetEase IM SDK (com.netease.nimlib): state of an audio/video call record.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatRecordState {
    Success, Missed, Rejected, Canceled
}
