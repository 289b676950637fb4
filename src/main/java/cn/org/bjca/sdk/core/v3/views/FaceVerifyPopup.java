/*
 * Shows a full-screen popup that runs face authentication through a FaceManager from
 * FaceManagerUtil. Each outcome goes to the caller's Handler as an empty message: success,
 * failure, cancel or switch to PIN. Authentication starts in the constructor. Outcome paths set
 * the finished flag, and a later dismiss sends the cancel code only if no outcome was recorded.
 * After a failure, a quick double tap on the face area starts a new attempt. show needs an
 * Activity context, because it anchors the popup to that Activity's decor view.
 */
package cn.org.bjca.sdk.core.v3.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.org.bjca.sdk.core.utils.ResUtil;
import cn.org.bjca.sdk.core.v3.util.FaceManagerUtil;

import com.huawei.facerecognition.FaceManager;

import java.util.Date;

public class FaceVerifyPopup extends PopupWindow implements View.OnClickListener {


    private static String TAG = "a";

    /**
     * Resource name of the face area; onClick compares taps against it for the retry double tap.
     */
    private final String faceLayoutId = "ywx_id_dialog_face_layout";

    private TextView tipView;
    private ImageView iconView;
    private Animation fingerAnim;
    private Context context;
    private View rootView;
    /**
     * Time in milliseconds of the previous tap on the face area, used by the double-tap check.
     */
    private long lastClickTime = 0;

    /**
     * Set by showFailure and cleared by retryAuthentication, so each failure allows one retry.
     */
    private boolean needRetry = false;
    /**
     * True once a success, PIN switch, cancel, or an error other than 1 or 3 is handled. It stops
     * dismiss from sending the cancel code and makes later callbacks return early.
     */
    private boolean finished = false;

    Handler handler;

    FaceManager faceManager;

    private CancellationSignal cancellationSignal;

    /**
     * Authentication starts at once; if no FaceManager is available, the PIN code is sent before
     * show is even called.
     */
    public FaceVerifyPopup(Context context, Handler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResUtil.getLayoutId(context, "mo_ywx_module_dialog_face"), null);
        setFocusable(true);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        initViews();
        bindClicks();
        startAuthentication();
    }

    private <T extends View> T findView(String name) {
        return rootView.findViewById(ResUtil.getId(context, name));
    }

    private void initViews() {
        tipView = findView("ywx_id_dialog_face_tv_tip");
        iconView = findView("ywx_id_dialog_face_icon");
    }

    public FaceVerifyPopup show() {
        // Casts the context to Activity, so a non-Activity context throws ClassCastException here.
        showAtLocation(((Activity) context).getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        return this;
    }

    @Override
    public void dismiss() {
        // The signal is cancelled, and faceManager is then nulled so any callback that arrives
        // afterwards returns early.
        if (fingerAnim != null && !fingerAnim.hasEnded()) {
            fingerAnim.cancel();
        }
        cancelAuthentication();
        if (!finished) {
            //未完成即关闭，通知取消
            sendMessage(8112);
        }
        faceManager = null;
        super.dismiss();
    }
    /**
     * Removes pending messages and drops the handler; after this, sendMessage does nothing.
     */
    public void release(){
        if(handler!=null){
            //释放handler
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    private void bindClicks() {
        findView(faceLayoutId).setOnClickListener(this);
        findView("ywx_id_dialog_face_cancel").setOnClickListener(this);
        findView("ywx_id_dialog_face_use_pin").setOnClickListener(this);

    }

    /**
     * 开启指纹动画
     */
    private void startFingerAnimation() {
        fingerAnim = AnimationUtils.loadAnimation(context, ResUtil.getAnimId(context, "ywx_animation_finger"));
        iconView.startAnimation(fingerAnim);
    }

    /**
     * 开启人脸认证
     */
    private void startAuthentication() {
        FaceManager.AuthenticationCallback callback = createCallback();

        // The manager is fetched again on each attempt; a null result ends the flow with the PIN
        // code instead of an error.
        faceManager = FaceManagerUtil.getFaceManager();
        if (faceManager == null) {
            //无法获取人脸识别，改用PIN
            onUsePin();
        } else {
            // No crypto object or callback handler is passed. The only flag
            // value used is 0.
            cancellationSignal = new CancellationSignal();
            // A fresh signal per attempt keeps cancelAuthentication aimed at the current attempt.
            faceManager.authenticate(null, cancellationSignal, 0, callback, null);
        }
    }

    private void cancelAuthentication() {
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
    }

    /**
     * 失败重试
     */
    private void retryAuthentication() {
        // Runs only after showFailure has set needRetry, so taps during an attempt in progress do
        // nothing.
        if (needRetry) {
            showDoing();
            needRetry = false;
            startAuthentication();
        }
    }

    public void showDoing(){
        tipView.setText(ResUtil.getStringId(context, "mo_ywx_face_sign_doing"));
        tipView.setTextColor(Color.parseColor("#999999"));
    }
    public void showFail(){
        tipView.setText(ResUtil.getStringId(context, "mo_ywx_face_sign_fail"));
        tipView.setTextColor(Color.parseColor("#F83F3F"));
    }

    /**
     * 验证失败时的显示
     */
    private void showFailure() {
        // When the icon is missing, it returns without sending the failure code or allowing a
        // retry.
        if (iconView == null)
            return;
        startFingerAnimation();
        Log.e("TAG", "fail");
        //验证失败
        sendMessage(8110);
        // A double tap may now start a new attempt; finished stays false, so dismiss would still
        // report cancel.
        needRetry = true;
    }

    /**
     * 验证错误时的处理，错误码为1或3时按失败处理，否则改用PIN
     *
     * @param error 人脸状态码
     */
    private void handleError(int error) {
        // Codes 1 and 3 count as a retryable failure. Any other code ends the flow with the PIN
        // code, as onUsePin does, but without cancelling the signal.
        if (error == 1 || error == 3) {
            showFailure();
        } else {
            finished = true;
            sendMessage(8113);
        }
    }

    /**
     * finished is set before dismiss so that dismiss does not also send the cancel code.
     */
    private void onSuccess() {
        finished = true;
        //验证成功
        sendMessage(8111);
        dismiss();
    }

    /**
     * Leaves the popup shown; finished keeps a later dismiss from sending the cancel code again.
     */
    private void onCancel() {
        finished = true;
        cancelAuthentication();
        //取消
        sendMessage(8112);
    }

    private void onUsePin() {
        finished = true;
        cancelAuthentication();
        //改用PIN
        sendMessage(8113);
    }

    /**
     * 信息外传
     */
    private void sendMessage(int what) {
        // Does nothing once release has cleared the handler.
        if(handler!=null){
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * 人脸验证callback
     */
    private FaceManager.AuthenticationCallback createCallback() {
        return new FaceManager.AuthenticationCallback() {

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                Log.e(TAG, String.format("errMsgId = %s \t errString = %s ", errMsgId, errString));
                // Drops callbacks after an outcome or after dismiss nulled faceManager, so only
                // one result is reported.
                if (finished || faceManager == null) return;
                handleError(errMsgId);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                // Help messages are only logged and change no state.
                Log.i(TAG, String.format("onAuthenticationHelp helpMsgId = %s \t helpString = %s ", helpMsgId, helpString));
            }

            @Override
            public void onAuthenticationSucceeded(FaceManager.AuthenticationResult result) {
                Log.i(TAG, "onAuthenticationSucceeded result ");
                if (finished || faceManager == null) return;
                onSuccess();
            }

            @Override
            public void onAuthenticationFailed() {
                Log.e(TAG, "onAuthenticationFailed");
                if (finished || faceManager == null) return;
                showFailure();
            }
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getResId(faceLayoutId)) {
            Date now = new java.util.Date();
            long nowTime = now.getTime();
            // Example: taps at 5000 and 5600 ms differ by 600, which is under 1000, so a retry is
            // tried. Taps at 5000 and 6200 differ by 1200 and only update lastClickTime.
            if (nowTime - lastClickTime < 1000) {
                retryAuthentication();
            }
            lastClickTime = nowTime;
        } else if (id == getResId("ywx_id_dialog_face_cancel")) {
            onCancel();
        } else if (id == getResId("ywx_id_dialog_face_use_pin")) {
            onUsePin();
        }
    }

    private int getResId(String name){
        return ResUtil.getId(context, name);
    }
}
