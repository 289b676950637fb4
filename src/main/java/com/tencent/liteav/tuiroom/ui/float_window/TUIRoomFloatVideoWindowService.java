/*
 * Shows a draggable overlay window with an elapsed-time counter while a room session carries on
 * away from its main screen, and returns to that screen when tapped. showFloatView makes sure a
 * room screen is alive and no overlay is already showing, asks for overlay permission where
 * needed, then starts this service. onCreate adds the window, binds its views, starts the
 * per-second timer and installs a room listener that passes each event on to the stored room
 * activity. TUIRoomAVFloatHelper holds the shared state: the showing flag, set when the service is
 * started and cleared in onDestroy, and the begin time the timer reads. Static fields keep the
 * activity and start intent so later static calls reach the same instance.
 */
package com.tencent.liteav.tuiroom.ui.float_window;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.util.AppManager;
import com.alleno.txutils.util.ToastUtils;
import com.tencent.liteav.tuiroom.R;
import com.tencent.liteav.tuiroom.model.TUIRoomCore;
import com.tencent.liteav.tuiroom.model.TUIRoomCoreListener;
import com.tencent.liteav.tuiroom.ui.RoomMainActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TUIRoomFloatVideoWindowService extends Service {

    private static final String TAG = "浮窗" + "-FloatVideoWindowService: ";
    /**
     * Layout params shared by initWindow and the drag listener; dragging changes x and y here and
     * pushes them with updateViewLayout.
     */
    private WindowManager.LayoutParams wmParams;
    private WindowManager mWindowManager;
    private LayoutInflater inflater;
    private View mFloatingLayout;
    private static TXCloudVideoView mTXCloudVideoView;
    private LinearLayout llCallInfo;
    private TextView timerText;
    /**
     * Receiver of every forwarded room event; showFloatView sets it before the service starts, so
     * initTRTC can rely on it.
     */
    private static RoomMainActivity roomMainActivity;
    /**
     * mTouchStart holds the last raw touch point and moves with each drag step, while
     * mTouchCurrent is the newest point used to compute the step.
     */
    private int mTouchStartX, mTouchStartY, mTouchCurrentX, mTouchCurrentY;
    /**
     * Fixed press and release points, compared only on release to tell a drag from a tap.
     */
    private int mStartX, mStartY, mStopX, mStopY;
    private boolean isMove;    //判断悬浮窗口是否移动，这里做个标记，防止移动后松手触发了点击事件
    private Timer mTimer;
    private static Context mContext;
    /**
     * Read by initFloating to choose the type icon; nothing in this class changes it from "video".
     */
    private static String mCallType = "video";
    /**
     * Kept so stopService can stop the exact service startFloatService launched; stays null until
     * the first start.
     */
    private static Intent mStartIntent;

    /**
     * Entry point for showing the overlay; it returns early and shows nothing when the caller is
     * closing, an overlay is already up, or no room screen is alive.
     */
    public static void showFloatView(Activity activity) {
        // The helper's target class is set before any check, so it is in place even when this call
        // returns early.
        TUIRoomAVFloatHelper.mVideoActivityClass = RoomMainActivity.class;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // 不重复弹悬浮窗
        if (TUIRoomAVFloatHelper.mIsShowFloatWindow) {
            return;
        }
        // The room screen is found by name among the activities AppManager tracks; without it
        // there would be nothing to forward events to or return to.
        RoomMainActivity tempActivity = (RoomMainActivity) AppManager.getInstance().getActivity("RoomMainActivity");
        if (tempActivity == null) {
            return;
        }
        // The caller itself is preferred when it is the room screen; otherwise the instance found
        // above is used.
        if (activity instanceof RoomMainActivity) {
            roomMainActivity = (RoomMainActivity) activity;
        } else {
            roomMainActivity = tempActivity;
        }
        // Overlay permission is granted at runtime only from API 23; on older versions the service
        // starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.isGrantedDrawOverlays()) {
                ToastUtils.showLongGlobal(activity.getString(R.string.tuiroom_toast_need_floating_window_permission));
                // Only a grant starts the service; on denial the showing flag stays false, so a
                // later call can ask again.
                PermissionUtils.requestDrawOverlays(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        startFloatService(activity);
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showLongGlobal(activity.getString(R.string.tuiroom_toast_need_floating_window_permission));
                    }
                });
            } else {
                startFloatService(activity);
            }
        } else {
            startFloatService(activity);
        }


    }

        /**
         * Starts the overlay service and marks the overlay as showing, which blocks further
         * showFloatView calls until onDestroy clears the flag.
         */
        private static void startFloatService(Activity activity) {
        // 添加浮窗
        Logger.debug(TAG + "startFloatService");
        mStartIntent = new Intent(activity, TUIRoomFloatVideoWindowService.class);
        // Starting the service runs onCreate, which adds the window and takes over the room
        // listener using roomMainActivity.
        activity.startService(mStartIntent);
        if (activity instanceof RoomMainActivity) {
           // Only when leaving from the room screen itself is an activity also launched, by this
           // action string.
           activity.startActivity(new Intent("com.alleno.video.tuicalling"));
        }
        // 标志为已打开
        TUIRoomAVFloatHelper.mIsShowFloatWindow = true;
    }

    /**
     * A background Timer fires at once and then every 1000 ms; each tick subtracts the helper's
     * begin time (in seconds) from the current second count and formats minutes and seconds, so
     * 125 s gives "02:05" and 3725 s gives "62:05" because minutes do not wrap at 60.
     */
    private void initTimer() {
        final Handler mMainHandler = new Handler(Looper.getMainLooper());
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long time = System.currentTimeMillis() / 1000 - TUIRoomAVFloatHelper.mBeginTime;
                final String timeText = String.format(Locale.CHINA, "%02d:%02d", time / 60, time % 60);
                // The text is built on the Timer thread but set through a main-looper Handler,
                // since views may only be touched on the main thread.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update if the text view is not bound.
                        if (timerText != null) {
                            timerText.setText(timeText);
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * 结束浮窗Service
     */
    public static void stopService(Context context) {
        // Stops the service started by startFloatService; onDestroy then removes the window,
        // cancels the timer and clears the showing flag.
        Logger.debug(TAG + "stopService: startIntent = " + mStartIntent);
        // Does nothing when no service has been started in this process.
        if (mStartIntent != null) {
            context.stopService(mStartIntent);
        }
    }

    /**
     * Order matters: initWindow inflates mFloatingLayout, which initFloating searches for views,
     * and the timer writes to timerText, which initFloating binds.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initWindow();
        initFloating();
        initTimer();
    }

    /**
     * Binds the overlay's views, sets their look, wires touch and click, then installs the room
     * listener.
     */
    private void initFloating() {
        llCallInfo = mFloatingLayout.findViewById(R.id.ll_call_info);
        mTXCloudVideoView = mFloatingLayout.findViewById(R.id.float_video_view);
        timerText = mFloatingLayout.findViewById(R.id.tv_time);
        FrameLayout rootLayout = mFloatingLayout.findViewById(R.id.fl_root);
        ImageView ivAVType = mFloatingLayout.findViewById(R.id.iv_av_type);
        // Both branches show the call info panel and hide the video view; only the type icon
        // differs.
        if ("audio" == mCallType) {
            llCallInfo.setVisibility(View.VISIBLE);
            mTXCloudVideoView.setVisibility(View.GONE);
            rootLayout.setBackgroundResource(R.drawable.bg_corner_white);
            ivAVType.setImageResource(R.drawable.icon_audio);
        } else {
            llCallInfo.setVisibility(View.VISIBLE);
            mTXCloudVideoView.setVisibility(View.GONE);
            rootLayout.setBackgroundResource(R.drawable.bg_corner_white);
            ivAVType.setImageResource(R.drawable.icon_video);
        }
        // The touch listener returns true only on a release after a drag, which consumes the event
        // so the click below fires only for a tap.
        rootLayout.setOnTouchListener(new FloatingListener());
        // A tap hands control to the helper to bring back the room screen.
        rootLayout.setOnClickListener(v -> TUIRoomAVFloatHelper.backToVideoActivity(this));

        // Called last so mTXCloudVideoView is already bound when initTRTC clears it.
        initTRTC();
    }

    private void initTRTC() throws NullPointerException {
        mTXCloudVideoView.removeAllViews();
        // Replacing the room listener routes every room event to the stored activity while the
        // floating window is showing. roomMainActivity is set by showFloatView to the room screen
        // that is alive when the floating window is shown.
        TUIRoomCore.getInstance(this).setListener(new TUIRoomCoreListener() {
            // Each callback below calls the room activity method of the same name with the same
            // arguments, so the room screen keeps its state up to date while the overlay is shown.
            @Override
            public void onError(int errCode, String errMsg) {
                roomMainActivity.onError(errCode, errMsg);
            }

            @Override
            public void onDestroyRoom() {
                roomMainActivity.onDestroyRoom();
            }

            @Override
            public void onUserVoiceVolume(String userId, int volume) {
                roomMainActivity.onUserVoiceVolume(userId, volume);
            }

            @Override
            public void onRoomMasterChanged(String newMasterStrRoomId, String newMasterStrUserId) {
                roomMainActivity.onRoomMasterChanged(newMasterStrRoomId, newMasterStrUserId);
            }

            @Override
            public void onRemoteUserEnter(String strUserId) {
                roomMainActivity.onRemoteUserEnter(strUserId);
            }

            @Override
            public void onRemoteUserLeave(String strUserId) {
                roomMainActivity.onRemoteUserLeave(strUserId);
            }

            @Override
            public void onRemoteUserCameraAvailable(String strUserId, boolean available) {
                roomMainActivity.onRemoteUserCameraAvailable(strUserId, available);
            }

            @Override
            public void onRemoteUserScreenVideoAvailable(String strUserId, boolean available) {
                roomMainActivity.onRemoteUserScreenVideoAvailable(strUserId, available);
            }

            @Override
            public void onRemoteUserAudioAvailable(String strUserId, boolean available) {
                roomMainActivity.onRemoteUserAudioAvailable(strUserId, available);
            }

            @Override
            public void onRemoteUserEnterSpeechState(String strUserId) {
                roomMainActivity.onRemoteUserEnterSpeechState(strUserId);
            }

            @Override
            public void onRemoteUserExitSpeechState(String strUserId) {
                roomMainActivity.onRemoteUserExitSpeechState(strUserId);
            }

            @Override
            public void onReceiveChatMessage(String userName, String message) {
                roomMainActivity.onReceiveChatMessage(userName, message);
            }

            @Override
            public void onReceiveRoomCustomMsg(String cmd, String message) {
                roomMainActivity.onReceiveRoomCustomMsg(cmd, message);
            }

            @Override
            public void onReceiveSpeechInvitation(String strUserId) {
                roomMainActivity.onReceiveSpeechInvitation(strUserId);
            }

            @Override
            public void onReceiveInvitationCancelled(String strInviterUserId) {
                roomMainActivity.onReceiveInvitationCancelled(strInviterUserId);
            }

            @Override
            public void onReceiveSpeechApplication(String strUserId) {
                roomMainActivity.onReceiveSpeechApplication(strUserId);
            }

            @Override
            public void onSpeechApplicationCancelled(String strUserId) {
                roomMainActivity.onSpeechApplicationCancelled(strUserId);
            }

            @Override
            public void onSpeechApplicationForbidden(boolean forbidden) {
                roomMainActivity.onSpeechApplicationForbidden(forbidden);
            }

            @Override
            public void onOrderedToExitSpeechState(String strInviterUserId) {
                roomMainActivity.onOrderedToExitSpeechState(strInviterUserId);
            }

            @Override
            public void onCallingRollStarted(String strInviterUserId) {
                roomMainActivity.onCallingRollStarted(strInviterUserId);
            }

            @Override
            public void onCallingRollStopped(String strInviterUserId) {
                roomMainActivity.onCallingRollStopped(strInviterUserId);
            }

            @Override
            public void onMemberReplyCallingRoll(String strInviterUserId) {
                roomMainActivity.onMemberReplyCallingRoll(strInviterUserId);
            }

            @Override
            public void onChatRoomMuted(boolean muted) {
                roomMainActivity.onChatRoomMuted(muted);
            }

            @Override
            public void onMicrophoneMuted(boolean muted) {
                roomMainActivity.onMicrophoneMuted(muted);
            }

            @Override
            public void onCameraMuted(boolean muted) {
                roomMainActivity.onCameraMuted(muted);
            }

            @Override
            public void onReceiveKickedOff(String strInviterUserId) {
                roomMainActivity.onReceiveKickedOff(strInviterUserId);
            }

            // Statistics and network quality reports are passed on unchanged, so the room screen
            // keeps receiving them while hidden.
            @Override
            public void onStatistics(TRTCStatistics statistics) {
                roomMainActivity.onStatistics(statistics);
            }

            @Override
            public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality,
                                         List<TRTCCloudDef.TRTCQuality> arrayList) {
                // The local quality and the list of remote qualities go through as received.
                roomMainActivity.onNetworkQuality(trtcQuality, arrayList);
            }

            @Override
            public void onScreenCaptureStarted() {
                roomMainActivity.onScreenCaptureStarted();
            }

            @Override
            public void onScreenCaptureStopped(int reason) {
                roomMainActivity.onScreenCaptureStopped(reason);
            }
        });
    }

    /**
     * Each bind returns a new binder whose getService gives this running instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    /**
     * Keeps the default start behaviour of Service; the start intent carries no data this class
     * reads.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Undoes onCreate: stops the ticking timer, removes the overlay view and clears the flag so
     * showFloatView can show it again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // The null check and reset stop the view from being removed twice if teardown runs again.
        if (mFloatingLayout != null) {
            mWindowManager.removeView(mFloatingLayout);
            mFloatingLayout = null;
        }

        TUIRoomAVFloatHelper.mIsShowFloatWindow = false;
    }

    /**
     * Gravity LEFT|TOP makes x and y offsets from the top-left corner; the window starts at the
     * left edge, half-way down, so a 1920-pixel-tall display gives y = 960.
     */
    private void initWindow() {
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wmParams = createLayoutParams();
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        wmParams.x = 0;
        wmParams.y = mWindowManager.getDefaultDisplay().getHeight() / 2;

        inflater = LayoutInflater.from(getApplicationContext());
        mFloatingLayout = inflater.inflate(R.layout.tuiroom_float_video_layout, null);
        // Adding an overlay window needs the permission checked in showFloatView.
        mWindowManager.addView(mFloatingLayout, wmParams);
    }

    /**
     * 设置悬浮窗的参数
     */
    private WindowManager.LayoutParams createLayoutParams() {
        // Builds overlay params sized to their content; the window type is picked by API level.
        wmParams = new WindowManager.LayoutParams();
        // From API 26 overlays must use TYPE_APPLICATION_OVERLAY; earlier versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Not focusable and not touch-modal, so keys and touches outside the small window go to
        // the app beneath it instead of being held by the overlay.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A translucent pixel format lets the transparent parts of the layout show what lies
        // beneath.
        wmParams.format = PixelFormat.TRANSLUCENT;
        return wmParams;
    }

    /**
     * Lets a bound client reach the service instance directly.
     */
    public class MyBinder extends Binder {

        public TUIRoomFloatVideoWindowService getService() {
            return TUIRoomFloatVideoWindowService.this;
        }
    }

    /**
     * Moves the overlay with the finger and tells a drag from a tap by comparing the press and
     * release points.
     */
    private class FloatingListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                // Each press clears the drag mark and records the point twice: one copy follows
                // the finger, the other stays fixed for the release check.
                case MotionEvent.ACTION_DOWN:
                    isMove = false;
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();
                    mStartX = (int) event.getRawX();
                    mStartY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:


                    mTouchCurrentX = (int) event.getRawX();
                    mTouchCurrentY = (int) event.getRawY();
                    // Only the step since the last event is added; a finger going from (100,200)
                    // to (110,195) moves the window by +10 and -5.
                    wmParams.x += mTouchCurrentX - mTouchStartX;
                    wmParams.y += mTouchCurrentY - mTouchStartY;
                    mWindowManager.updateViewLayout(mFloatingLayout, wmParams);

                    // The current point becomes the new base, so the next step adds only fresh
                    // movement.
                    mTouchStartX = mTouchCurrentX;
                    mTouchStartY = mTouchCurrentY;
                    break;
                case MotionEvent.ACTION_UP:

                    mStopX = (int) event.getRawX();
                    mStopY = (int) event.getRawY();
                    // A drag moves the window under the finger, so raw screen coordinates are
                    // compared; any difference of one pixel or more counts as a move.
                    // Returning true then consumes the UP event so the click listener does not
                    // reopen the room after a drag.
                    if (Math.abs(mStartX - mStopX) >= 1 || Math.abs(mStartY - mStopY) >= 1) {
                        isMove = true;
                    }
                    break;
            }

            // False on press and during moves, so the view's own handling still sees the gesture;
            // true only on a release after a drag.
            return isMove;
        }
    }
}
