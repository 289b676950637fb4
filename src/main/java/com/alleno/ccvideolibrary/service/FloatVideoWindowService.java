/*
 * Shows an ongoing call as a draggable overlay window that displays elapsed call time and holds
 * the remote user's video view. A caller runs showFloatWindow, which checks the overlay permission
 * and starts the service. onCreate then inflates the overlay, binds its views, moves a video view
 * out of CCAVFloatHelper.videoViewLayout and starts a one-second timer. Tapping the overlay
 * reopens the main activity, dragging moves it, and the remote user leaving the room stops the
 * service. Static fields carry the call type and running flag between the static entry points and
 * the service instance, and onDestroy removes the overlay and clears the flag.
 */
package com.alleno.ccvideolibrary.service;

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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.alleno.ccvideolibrary.CCAVFloatHelper;
import com.alleno.ccvideolibrary.trtc.TRTCVideoViewLayout;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.util.AppManager;
import com.alleno.txutils.util.ToastUtils;
import com.tencent.liteav.tuiroom.R;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 腾讯云视频 悬浮窗辅助服务
 */

public class FloatVideoWindowService extends Service {
    /**
     * Kept from the start so that stopFloatService stops the same service. It stays set after
     * stopping and is null if the service was never started.
     */
    private static Intent serviceIntent;
    /**
     * Set when a start is requested and cleared in onDestroy; while it is true, further start
     * requests are ignored.
     */
    public static boolean isServiceRunning;
    /**
     * Read in initViews to choose the icon: "audio" selects the audio icon, and any other value
     * selects the video icon.
     */
    private static String callType = "video";
    /**
     * Container inside the overlay that receives the moved video view.
     */
    private static TXCloudVideoView floatVideoView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private LayoutInflater layoutInflater;
    private View rootView;
    private Timer timer;
    private LinearLayout callInfoLayout;
    private TextView timeText;

    /**
     * Touch bookkeeping for DragTouchListener: the last raw position drives incremental moves, and
     * the down and up positions tell a drag from a tap.
     */
    private int lastRawX, lastRawY;
    private int rawX, rawY;
    private int downX, downY;
    private int upX, upY;
    private boolean dragging;


    /**
     * 启动悬浮窗
     */
    public static void showFloatWindow(final Activity activity, String avType) {
        // Stored before starting so that the new service instance reads it when it builds its
        // views.
        callType = avType;
        requestFloatWindow(activity);
    }

    public static void requestFloatWindow(final Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // From API 23, drawing overlays needs a user grant. If the grant is missing, the user is
        // told and sent to grant it, and the service starts only in onGranted. Older versions
        // start directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.isGrantedDrawOverlays()) {
                ToastUtils.showLongGlobal(activity.getString(R.string.tuiroom_toast_need_floating_window_permission));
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
     * Returns without starting when the activity is going away, when the service is already
     * running, or when AppManager tracks no TRTCMainActivity, so the overlay only appears while
     * that activity exists.
     */
    private static void startFloatService(final Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (isServiceRunning) {
            return;
        }
        if (AppManager.getInstance().getActivity("TRTCMainActivity") == null){
            return;
        }
        Logger.log("FloatVideoWindowService: startFloatService");
        serviceIntent = new Intent(activity, FloatVideoWindowService.class);
        activity.startService(serviceIntent);// 启动服务，会调用服务的OnCreate
        // Right after starting the service, an activity is launched through this intent action.
        activity.startActivity(new Intent("com.alleno.video.tuicalling"));
        // Set here rather than in onCreate, so a second request made before the service's onCreate
        // runs is still ignored.
        isServiceRunning = true;
    }

    /**
     * Ticks every 1000 ms, starting at once, on the Timer's background thread. Each tick formats
     * the elapsed time and posts the text update to the main looper, because views may only be
     * changed on the UI thread.
     */
    private void startTimer() {
        Handler handler = new Handler(Looper.getMainLooper());
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                long timeLength = System.currentTimeMillis() / 1000L - CCAVFloatHelper.callStartTime;
                // Minutes and seconds come from whole seconds, so 125 s gives "02:05". Minutes are
                // not wrapped into hours, so 3725 s gives "62:05".
                String timeStr = String.format(Locale.CHINA, "%02d:%02d", timeLength / 60, timeLength % 60);
                handler.post(() -> {
                    if (timeText != null) {
                        timeText.setText(timeStr);
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);

    }

    /**
     * Stops the service through the intent saved at start and does nothing if no start happened.
     * It is also called by CCAVFloatHelper when the status becomes RESTART.
     */
    public static void stopFloatService(final Context context) {
        Logger.log("FloatVideoWindowService: stopService: startIntent = " + serviceIntent);
        if (serviceIntent != null) {
            context.stopService(serviceIntent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters: the overlay must be inflated before initViews looks up its children, and
        // the timer then writes into timeText.
        createFloatView();
        initViews();
        startTimer();
    }

    private void initViews() {
        callInfoLayout = rootView.findViewById(com.alleno.ccvideolibrary.R.id.ll_call_info);
        floatVideoView = rootView.findViewById(com.alleno.ccvideolibrary.R.id.float_video_view);
        timeText = rootView.findViewById(com.alleno.ccvideolibrary.R.id.tv_time);
        FrameLayout flRoot = rootView.findViewById(com.alleno.ccvideolibrary.R.id.fl_root);
        ImageView type_img = rootView.findViewById(com.alleno.ccvideolibrary.R.id.iv_av_type);

        // Both branches show the call info and hide the video container; only the background call
        // and the type icon are repeated, and the icon is what differs.
        if ("audio".equals(callType)) {
            callInfoLayout.setVisibility(View.VISIBLE);
            floatVideoView.setVisibility(View.GONE);
            flRoot.setBackgroundResource(com.alleno.ccvideolibrary.R.drawable.bg_corner_white);
            type_img.setImageResource(com.alleno.ccvideolibrary.R.drawable.icon_audio);
        } else {
            callInfoLayout.setVisibility(View.VISIBLE);
            floatVideoView.setVisibility(View.GONE);
            flRoot.setBackgroundResource(com.alleno.ccvideolibrary.R.drawable.bg_corner_white);
            type_img.setImageResource(com.alleno.ccvideolibrary.R.drawable.icon_video);
        }

        // The touch listener sees events first, and when it reports a drag on release, the click
        // below does not fire.
        flRoot.setOnTouchListener(new DragTouchListener());
        // A tap brings back the main activity through CCAVFloatHelper, and the overlay keeps
        // running.
        flRoot.setOnClickListener((view) -> {
            CCAVFloatHelper.startFloatActivity(FloatVideoWindowService.this);
        });
        initVideoView();
    }

    /**
     * Needs CCAVFloatHelper.videoViewLayout to be set by the call screen before the service
     * starts. The remote user's view is preferred, and the first view is the fallback.
     */
    private void initVideoView() {
        floatVideoView.removeAllViews();
        TRTCVideoViewLayout mTRTCVideoViewLayout = CCAVFloatHelper.videoViewLayout;
        // 从主界面取出远端用户的视频view，没有则取第一个
        TXCloudVideoView videoView = mTRTCVideoViewLayout.getVideoViewByUserId(CCAVFloatHelper.remoteUserId);
        if (null == videoView) {
            videoView = mTRTCVideoViewLayout.getVideoViewByIndex(0);
        }
        CCAVFloatHelper.moveVideoView(videoView, floatVideoView);
        TRTCCloud trtcCloud = TRTCCloud.sharedInstance(this);
        // Puts a listener on the shared TRTCCloud instance so the service can react when the
        // remote user leaves while the overlay is showing.
        trtcCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                super.onUserVideoAvailable(userId, available);
                Logger.log("FloatVideoWindowService: " + String.format("onUserVideoAvailable: userId=%s available=%s", userId, available));
            }

            @Override
            public void onUserExit(String userId, int reason) {
                Logger.log("FloatVideoWindowService: " + String.format("onUserExit: userId=%s reason=%s", userId, reason));
                // Only the remote user's exit ends the call here: the service is stopped, the room
                // is left, and the main activity is finished if one is configured.
                if (TextUtils.equals(CCAVFloatHelper.remoteUserId, userId)) {
                    stopFloatService(FloatVideoWindowService.this);
                    trtcCloud.exitRoom();
                    if (CCAVFloatHelper.mainActivityClass != null) {
                        AppManager.getInstance().finishActivity(CCAVFloatHelper.mainActivityClass);
                    }
                }
            }
        });
    }

    /**
     * Binding returns an empty binder, so bound clients get no methods from it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Default start behavior. All setup happens in onCreate, so repeated starts do nothing
        // extra.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Cancels the timer so no more ticks post updates, and removes the overlay from the window
     * manager. It then clears isServiceRunning so a later request can start the service again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (rootView != null) {
            windowManager.removeView(rootView);
            rootView = null;
        }
        isServiceRunning = false;
    }


    /**
     * Moves the overlay by the finger's raw-screen delta and reports whether the gesture was a
     * drag.
     */
    private class DragTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each gesture starts as a tap. Returning false here lets the view's own
                    // handling track the press for a click.
                    dragging = false;
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    rawX = (int) event.getRawX();
                    rawY = (int) event.getRawY();
                    // The window position follows the finger by increments: moving from raw x 100
                    // to 130 shifts the overlay 30 pixels to the right.
                    layoutParams.x += rawX - lastRawX;
                    layoutParams.y += rawY - lastRawY;
                    windowManager.updateViewLayout(rootView, layoutParams);
                    lastRawX = rawX;
                    lastRawY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                    upX = (int) event.getRawX();
                    upY = (int) event.getRawY();
                    //移动
                    if (Math.abs(downX - upX) >= 1 || Math.abs(downY - upY) >= 1) {
                        // Any movement of at least one pixel between down and up counts as a drag.
                        // Returning true then consumes the release, so no click fires.
                        dragging = true;
                    }
                    break;
            }
            return dragging;
        }
    }

    public class LocalBinder extends Binder {

    }

    /**
     * Creates the overlay window. Top-left gravity makes x and y offsets from the screen's
     * top-left corner, so the window starts at the left edge, halfway down the display.
     */
    private void createFloatView() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = createLayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = windowManager.getDefaultDisplay().getHeight() / 2;
        layoutInflater = LayoutInflater.from(getApplicationContext());
        // Inflated without a parent because the window manager, not a view tree, hosts it.
        rootView = layoutInflater.inflate(com.alleno.ccvideolibrary.R.layout.tuiroom_float_video_layout, null);
        windowManager.addView(rootView, layoutParams);
    }

    private WindowManager.LayoutParams createLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // From API 26, overlays must use TYPE_APPLICATION_OVERLAY; older versions use the system
        // alert type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // The window is not focusable and not touch-modal, so keys and touches outside this small
        // window still reach the app beneath it. The window is laid out in screen coordinates.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A transparent format lets areas the layout leaves undrawn show what lies beneath.
        layoutParams.format = PixelFormat.TRANSPARENT;
        return layoutParams;
    }


}
