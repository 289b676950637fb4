/*
 * Static state shared by the floating call window; backToVideoActivity needs mVideoActivityClass
 * set first, reopens that screen and then stops the window's service.
 */
package com.tencent.liteav.tuiroom.ui.float_window;

import android.content.Context;
import android.content.Intent;

/**
 * 会议浮窗的共享状态：是否已显示浮窗、通话开始时间（秒）、点击浮窗回到的会议界面
 */
public class TUIRoomAVFloatHelper {
    public static boolean mIsShowFloatWindow;
    public static long mBeginTime;
    public static Class<?> mVideoActivityClass;

    /**
     * 回到会议界面并关闭浮窗
     */
    public static void backToVideoActivity(Context context) {
        Intent intent = new Intent(context, mVideoActivityClass);
        // NEW_TASK lets a non-activity context start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
        TUIRoomFloatVideoWindowService.stopService(context);
    }
}
