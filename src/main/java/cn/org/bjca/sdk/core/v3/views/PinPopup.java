/*
 * Shows a full-screen six-digit PIN keypad in a popup and reports to the caller's Handler: the
 * entered PIN, a cancel, or the result of a PIN reset request. Digit keys append to a buffer and
 * redraw the dots. At six digits, the popup dismisses itself after 300 ms and sends the PIN. The
 * userCancelled flag and the buffer length decide whether dismiss also sends the cancel code, so
 * each path reports once. show needs an Activity context.
 */
package cn.org.bjca.sdk.core.v3.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.org.bjca.sdk.core.inner.bean.NetBean;
import cn.org.bjca.sdk.core.inner.values.ErrorHint;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.utils.ResUtil;
import cn.org.bjca.sdk.core.utils.network.NetHeaderManager;
import cn.org.bjca.sdk.core.v3.flow.CertFacade;

import com.google.gson.Gson;

public final class PinPopup extends PopupWindow {
    private Context context;
    private View rootView;
    /**
     * Holds the typed digits; its length never exceeds pinLength and also tells dismiss whether
     * entry finished.
     */
    private StringBuffer pinBuffer = new StringBuffer();
    private int pinLength = 6;//PIN长度
    /**
     * Set by cancel and by reset so that dismiss does not send its own cancel message.
     */
    private boolean userCancelled = false;//是否取消了

    private Handler handler;

    public PinPopup(Context context, Handler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResUtil.getLayoutId(context, "mo_ywx_module_activity_pin"), null);
        setFocusable(true);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        bindKeys();
    }

    public PinPopup show() {
        showAtLocation(((Activity) context).getWindow().getDecorView(),
                Gravity.BOTTOM,
                0, 0);
        return this;
    }

    private void bindKeys() {
        View.OnClickListener keyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyClick(v);
            }
        };
        // Keys ywx_id_pin_0 to ywx_id_pin_9 share one listener, which reads the digit from the
        // key's text.
        for (int i = 0; i <= 9; i++) {
            findView(getResId("ywx_id_pin_" + i)).setOnClickListener(keyListener);
        }
        findView(getResId("ywx_id_pin_delete")).setOnClickListener(keyListener);
        findView(getResId("ywx_id_pin_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        findView(getResId("ywx_id_pin_forget")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPinReset();
            }
        });
        this.setFocusable(true);
    }

    private void requestPinReset() {
        // Set before the request, so the dismiss after the result sends only the reset message.
        userCancelled = true;
        CertFacade.certResetPin(context, NetHeaderManager.getStance().getClientId(), new YWXListener() {
            @Override
            public void callback(String resJson) {
                //展示结果
                NetBean bean = new Gson().fromJson(resJson, NetBean.class);
                boolean check = bean.check();
                // On a passing check, the message and status are replaced with the reset-success
                // text and status "1013"; otherwise the parsed bean is sent unchanged.
                if (check) {//修改成展示用户成功失败
                    bean.setMessage(ErrorHint.PIN_RESET_SUCCESS);
                    bean.setStatus("1013");
                }
                Message message = handler.obtainMessage();
                message.obj = bean;
                //PIN重置结果
                message.what = 8109;
                handler.sendMessage(message);
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // A dismiss not caused by cancel or reset, with fewer than six digits, counts as a cancel;
        // the back key closing the popup is one example.
        if (!userCancelled) {
            if (pinBuffer.length() < pinLength) {
                // 如果用户返回键关闭了， 通知
                handler.sendEmptyMessage(8102);
            }
        }
        super.dismiss();
    }

    private void onCancel() {
        userCancelled = true;
        //取消输入PIN
        handler.sendEmptyMessage(8102);
        dismiss();
    }

    private void onKeyClick(View v) {
        if (v.getId() == getResId("ywx_id_pin_delete")) {
            deleteDigit();
        } else if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString();
            appendDigit(text);
        }
    }

    private void appendDigit(String text) {
        // Keys pressed after six digits are ignored while the delayed completion is pending.
        if (pinBuffer.length() >= pinLength) return;
        pinBuffer.append(text);
        refreshDots();
        if (pinBuffer.length() == pinLength) {
            final String pin = pinBuffer.toString();
            // This new Handler uses the current thread's looper. It shadows the field, so the
            // caller's handler is reached through PinPopup.this.handler.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Dismissing first, with six digits buffered, means no cancel message is sent
                    // before the PIN message.
                    dismiss();
                    Message message = PinPopup.this.handler.obtainMessage();
                    //PIN输入完成
                    message.what = 8101;
                    message.obj = pin;
                    PinPopup.this.handler.sendMessage(message);
                }
            }, 300);
        }
    }

    private void deleteDigit() {
        int len = pinBuffer.length();
        if (len > 0) {
            pinBuffer.delete(len - 1, len);
        }
        refreshDots();
    }

    private void refreshDots() {
        int len = pinBuffer.length();
        for (int i = 0; i < len; i++) {
            findView(getDotId(i)).setVisibility(View.VISIBLE);
        }
        // Example with len 2: the first loop shows dots 0 and 1, and this loop runs i from 6 down
        // to 3, hiding dots 5, 4, 3 and 2.
        for (int i = pinLength; i > len; i--) {
            findView(getDotId(i - 1)).setVisibility(View.INVISIBLE);
        }
    }

    private int getDotId(int i) {
        // With pinLength 6, the dots are named ywx_id_keyboard_0 to ywx_id_keyboard_5.
        return getResId(String.format("ywx_id_keyboard_%d", i));
    }

    private View findView(int id) {
        return rootView.findViewById(id);
    }

    private int getResId(String name) {
        return ResUtil.getId(context, name);
    }

}
