/*
 * Shows a dialog that runs system fingerprint authentication when shown and reports one outcome to
 * an IFingerprint callback: success, failure, cancel or disable. Authentication starts in show,
 * after super.show has built the views through onCreate, and only on API level 23 or higher. A
 * system error ends the flow at once, while help messages and rejected readings count toward a
 * limit of three before failing. Each outcome path calls the callback and then clears it, and
 * dismiss cancels the signal.
 */
package cn.org.bjca.sdk.core.v3.views;

import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.org.bjca.sdk.core.inner.listener.IFingerprint;
import cn.org.bjca.sdk.core.utils.ResUtil;

public class FingerprintDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private ImageView fingerIcon;
    private Button cancelButton;
    private Button cancelFingerButton;
    private IFingerprint callback;

    private FingerprintManager fingerprintManager;

    /**
     * Help messages and rejected fingerprints both increment failCount; the third one reports
     * failure.
     */
    private final int maxAttempts = 3;//最大尝试次数
    private int failCount = 0;//验证失败次数
    /**
     * Created once per dialog; dismiss and the cancel paths cancel it and set it to null.
     */
    private CancellationSignal cancelSignal = new CancellationSignal();

    private FingerprintDialog(Context context) {
        super(context);
    }

    /**
     * The callback may be null, in which case outcomes only close the dialog.
     */
    public FingerprintDialog(Context context, IFingerprint callback) {
        this(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up here, so they exist only after the first show has run onCreate.
        this.setContentView(ResUtil.getLayoutId(getContext(), "ywx_fingerprint_dialog"));
        this.setCanceledOnTouchOutside(false);
        initViews();
    }

    private <T extends View> T findView(String name) {
        return findViewById(ResUtil.getId(getContext(), name));
    }

    private void initViews() {
        fingerIcon = findView("ywx_id_fingerprint_iv_finger");
        cancelButton = findView("ywx_id_fingerprint_btn_cancel");
        cancelFingerButton = findView("ywx_id_fingerprint_btn_cancel_fingerprint");
        titleView = findView("ywx_id_fingerprint_tv_title");
        contentView = findView("ywx_id_fingerprint_tv_content");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked();
            }
        });
        cancelFingerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDisableClicked();
            }
        });
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager windowManager = window.getWindowManager();
        // The dialog takes 80% of the display width; for example, a 1080-pixel-wide display gives
        // 864.
        int width = windowManager.getDefaultDisplay().getWidth();
        params.width = (int) (width * 0.8);
        window.setAttributes(params);
    }

    @Override
    public void show() {
        super.show();
        // Starts after super.show, which runs onCreate the first time, so the retry views exist
        // when callbacks arrive.
        startFingerprint();
    }

    private void startFingerprint() {
        // Below API 23 no authentication starts, and the dialog stays open until cancel or back is
        // pressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);
            fingerprintManager.authenticate(null, cancelSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    // A system error reports failure immediately and bypasses the attempt count.
                    notifyFailure(errMsgId, errString.toString());
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    onError(helpMsgId, helpString.toString());
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    // The callback is cleared after use, so any later system callback reports
                    // nothing more.
                    if (callback != null) {
                        callback.success();
                        callback = null;
                    }
                    dismiss();
                    failCount = 0;
                }

                @Override
                public void onAuthenticationFailed() {
                    onError(-1, "failure");
                }
            }, null);
        }
    }

    private void notifyFailure(int code, String msg) {
        if (callback != null) {
            callback.failure(code, msg);
            callback = null;
        }
        dismiss();
    }

    /**
     * Example: failCount goes from 0 to 1 and from 1 to 2, showing the retry prompt each time.
     * Going from 2 to 3 reaches maxAttempts and reports failure with this call's code and message.
     */
    private void onError(int errorCode, String errorMsg) {
        failCount++;
        if (failCount >= maxAttempts) {
            notifyFailure(errorCode, errorMsg);
        } else {
            showRetry();
        }
    }

    @Override
    public void dismiss() {
        // Cancels and drops the signal, so later taps on cancel or disable skip their callback and
        // only dismiss again.
        failCount = 0;
        if (cancelSignal != null) {
            cancelSignal.cancel();
            cancelSignal = null;
        }
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // The back key closes the dialog as the cancel button does, so the caller learns of it.
        onCancelClicked();
    }

    private void onCancelClicked() {
        // Only the first cancel while the signal is live notifies the callback; once the signal is
        // null, it only dismisses.
        if (null != cancelSignal && !cancelSignal.isCanceled()) {
            cancelSignal.cancel();
            if (callback != null) {
                callback.cancel();
                callback = null;
            }
            cancelSignal = null;
            failCount = 0;
        }
        dismiss();
    }

    private void onDisableClicked() {
        // Works like cancel but reports disable; it comes from the button that showRetry makes
        // visible.
        if (null != cancelSignal && !cancelSignal.isCanceled()) {
            cancelSignal.cancel();
            if (callback != null) {
                callback.disable();
                callback = null;
            }
            cancelSignal = null;
            failCount = 0;
        }
        dismiss();
    }

    private void showRetry() {
        cancelFingerButton.setVisibility(View.VISIBLE);
        titleView.setText("再试一次");
        startAnimation();
    }

    private void startAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), ResUtil.getAnimId(getContext(), "ywx_animation_finger"));
        // One Animation instance drives both the title and the icon.
        titleView.startAnimation(animation);
        fingerIcon.startAnimation(animation);
    }

}
