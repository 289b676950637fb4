/*
 * Builds the SDK's Android pop-ups and reports what the user did to a caller's Handler. It covers
 * a progress spinner, tip and confirm windows, privacy prompts, a full-screen password keyboard,
 * and the contents of fingerprint dialog builders. Open windows, the progress dialog and the
 * inputFinish flag are kept in static fields shared across calls. Every PopupWindow passes through
 * initPopupWindow for placement and outside-touch handling. A button sets inputFinish before the
 * window closes, so the dismiss listeners can tell a finished input from a cancel and send
 * MSG_USER_CANCEL only for the latter. Every Context passed in must be an Activity, since each
 * path casts it.
 */
package cn.org.bjca.signet.component.core.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.signet.component.core.database.CoreDataBaseDao;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.factory.SignetResultFactory;
import cn.org.bjca.signet.component.core.interfaces.CoreConstsInterface;
import cn.org.bjca.signet.component.core.keyboard.KeyBoardConsts;
import cn.org.bjca.signet.component.core.view.FingerCheckDialog;

import java.io.IOException;
import java.io.InputStream;

/**
 * 对话框工具类
 */
public class DialogUtil implements CoreConstsInterface.ParamConst {

    /**
     * 密码键盘弹出层
     */
    public static PopupWindow keyBoardWindow;

    /**
     * 提示框弹出层
     */
    private static PopupWindow tipWindow;

    /**
     * 弹出框
     */
    private static PopupWindow selectWindow;

    /**
     * 等待提示框
     */
    public static ProgressDialog progressDialog;

    /**
     * 安全键盘 - 输入状态
     */
    public static boolean inputFinish;

    /**
     * Only fills the builder with the check title, tip text and an icon read from the app's
     * assets; showing the dialog is left to the caller.
     */
    public static void showFingerCheckDlg(final Context context, FingerCheckDialog.Builder builder) {
        builder.setTitle("验证指纹");
        builder.setTip("使用指纹来验证身份");
        //获取指纹控件的图标
        AssetManager am = context.getAssets();
        InputStream finger = null;
        try {
            // Any failure to open the asset is swallowed, leaving finger as null.
            finger = am.open("MsspClient/icons/finger_check.png");
        } catch (Exception e) {

        }
        // The empty source name only labels the drawable; the image comes from the asset stream
        // opened above.
        Drawable fingerDrawable = Drawable.createFromStream(finger, "");
        builder.setFingerDrawable(fingerDrawable);
    }

    /**
     * Same as showFingerCheckDlg but with failure texts and the failure icon, so a caller can
     * switch an open builder to the retry state.
     */
    public static void showFingerCheckFailDlg(final Context context, FingerCheckDialog.Builder builder) {
        builder.setTitle("验证失败");
        builder.setTip("验证失败,请重试");
        //获取指纹控件的图标
        AssetManager am = context.getAssets();
        InputStream finger = null;
        try {
            finger = am.open("MsspClient/icons/finger_fail.png");
        } catch (Exception e) {
        }
        Drawable fingerDrawable = Drawable.createFromStream(finger, "");
        builder.setFingerDrawable(fingerDrawable);
    }

    /**
     * 显示等待提示框
     */
    public static void showProcessDialog(Context context) {
        // When a result map exists it must hold a REQ_CODE whose string form parses as an int; for
        // the sign-with-PIN request no spinner is shown at all.
        if(SignetResultFactory.resultMap != null && Integer.parseInt(String.valueOf(SignetResultFactory.resultMap.get("REQ_CODE"))) == CoreConstsInterface.RequestCodeConsts.RESQ_SIGN_DATA_WITH_PIN) {
            return;
        }
        // A finishing Activity can no longer host a dialog window, so nothing is shown.
        if(((Activity)context).isFinishing()) {
            return;
        }
        // At most one spinner exists at a time; a second call while one is held does nothing until
        // closeProcessDialog clears the field.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("请稍候...");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * 关闭等待提示框
     */
    public static void closeProcessDialog() {
        // Dismiss errors are ignored, and the finally block always clears the field, so the next
        // showProcessDialog builds a fresh dialog.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }catch (Exception e) {

        } finally {
            progressDialog = null;
        }
    }

    /**
     * 初始化通用弹出框
     *
     * @param popupWindow
     * @param context
     * @param tagView
     * @param isover      是否在底部弹出
     */
    private static void initPopupWindow(final PopupWindow popupWindow, View tagView,
                                        final Context context, boolean isover) {
        // Sets the popup's touch interceptor so a touch reported outside the window closes the
        // popup and the keyboard and finishes the host Activity, ending the whole flow.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    closeKeyBoard();
                    ((Activity) context).finish();
                    return true;
                }
                return false;
            }
        });
        popupWindow.update();
        // The anchor view's position in its window feeds the y offset below; for example, a top of
        // 300 and a height of 200 give an offset of 500.
        int[] popLocation = new int[2];
        tagView.getLocationInWindow(popLocation);

        // isover selects bottom placement (used by the keyboard); otherwise the window is centred.
        if (isover) {
            // On API 24 and above the bottom-gravity offset is the anchor's bottom edge; on older
            // versions the window sits flush with the bottom.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(),
                        Gravity.BOTTOM, 0, popLocation[1] + tagView.getHeight());
            } else {
                popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(),
                        Gravity.BOTTOM, 0, 0);
            }
        } else {
            // With centre gravity the same offset moves the window down from the centre.
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(),
                    Gravity.CENTER, 0, popLocation[1] + tagView.getHeight());
        }
    }

     /**
      * On API 28 and above the biometric prompt path is used; below that, the older fingerprint
      * path. Both receive the same handler and title.
      */
     public static void showFingerBoard(Context context, Handler mainHandler, String title) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
             BiometricUtil.biometric(context, mainHandler, title);
         } else {
             BiometricUtil.fingerprint(context, mainHandler, title);
         }
     }

    /**
     * 初始化数字键盘
     *
     * @param contentView
     * @param edtInput
     * @param inputBuffer
     * @return
     */
    private static Button[] initSafeNumberButton(View contentView, final EditText edtInput,
                                                 final StringBuffer inputBuffer) {
        // Creates the ten digit keys, whose view ids run consecutively from a fixed base. Each key
        // gets its own drawable so that pressing one key restyles only that key.
        Button[] btnNumber = new Button[10];
        for (int i = 0; i < 10; i++) {
            // Id base plus i gives the i-th key; a missing id returns null and fails on the next
            // call.
            Button button = (Button) contentView.findViewById(805371905 + i);
            final GradientDrawable numbtnDrawable = new GradientDrawable();
            final Button finalButton = button;
            // Input is taken on ACTION_UP inside the touch listener rather than through a click
            // listener.
            button.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            numbtnDrawable.setColor(KeyBoardConsts.btndownColor);
                            numbtnDrawable.setCornerRadius(15);
                            numbtnDrawable.setStroke(1, Color.parseColor("#D2D2D2"));
                            finalButton.setBackground(numbtnDrawable);
                            break;
                        case MotionEvent.ACTION_UP:
                            numbtnDrawable.setColor(Color.WHITE);
                            numbtnDrawable.setCornerRadius(15);
                            numbtnDrawable.setStroke(1, Color.parseColor("#D2D2D2"));
                            finalButton.setBackground(numbtnDrawable);
                            edtInput.setTextSize(15);
                            // Caps the typed value at 12 characters; for example, at length 11 one
                            // more key gives 12, and later presses still restyle the key but add
                            // nothing.
                            if (inputBuffer.length() < 12) {
                                // The character comes from KeyBoardConsts.fullBoardNumMap by view
                                // id, so the map must hold every digit key id, or unboxing the
                                // null result throws.
                                char inputChar = KeyBoardConsts.fullBoardNumMap.get(view.getId());
                                inputBuffer.append(inputChar);
                                if (KeyBoardConsts.isShowPassword) {
                                    edtInput.setText(inputBuffer);
                                } else {
                                    // In hidden mode exactly one dot is added per accepted key,
                                    // keeping the shown text as long as inputBuffer; the delete
                                    // keys rely on that.
                                    edtInput.setText(edtInput.getText() + "●");
                                }
                            }
                            break;
                    }
                    // Returning true consumes every event, so the button's own click and
                    // pressed-state handling never runs.
                    return true;
                }
            });
            btnNumber[i] = button;
        }
        return btnNumber;
    }

    /**
     * 初始化26个字符键盘
     *
     * @param contentView
     * @param edtInput
     * @param inputBuffer
     * @return
     */
    private static Button[] initSafeCharacterButton(View contentView, final EditText edtInput
            , final StringBuffer inputBuffer) {
        // Creates the 26 letter keys in the same way as the digit keys, from a second consecutive
        // id base.
        Button[] btnCharacter = new Button[26];
        for (int i = 0; i < 26; i++) {
            final GradientDrawable charbtnDrawable = new GradientDrawable();
            Button button = (Button) contentView.findViewById(805437440 + i);
            // Turns off automatic capitals so the label shows the case that shiftButton sets.
            button.setAllCaps(false);
            final Button finalButton = button;
            button.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            charbtnDrawable.setColor(KeyBoardConsts.btndownColor);
                            charbtnDrawable.setCornerRadius(15);
                            charbtnDrawable.setStroke(1, Color.parseColor("#D2D2D2"));
                            finalButton.setBackground(charbtnDrawable);
                            break;
                        case MotionEvent.ACTION_UP:
                            edtInput.setTextSize(15);
                            charbtnDrawable.setColor(Color.WHITE);
                            charbtnDrawable.setCornerRadius(15);
                            charbtnDrawable.setStroke(1, Color.parseColor("#D2D2D2"));
                            finalButton.setBackground(charbtnDrawable);
                            // The two branches test opposite values of KeyBoardConsts.isUpper,
                            // which neither changes, so each key release appends at most one
                            // character, upper-cased only while shift is on.
                            if (KeyBoardConsts.isUpper && inputBuffer.length() < 12) {
                                char inputChar = Character.toUpperCase(KeyBoardConsts.characterMap.get(v.getId()));
                                inputBuffer.append(inputChar);
                                if (KeyBoardConsts.isShowPassword) {
                                    edtInput.setText(inputBuffer);
                                } else {
                                    edtInput.setText(edtInput.getText() + "●");
                                }
                            }
                            // Lower-case path: appends the mapped character exactly as stored in
                            // characterMap.
                            if (!KeyBoardConsts.isUpper && inputBuffer.length() < 12) {
                                char inputChar = KeyBoardConsts.characterMap.get(v.getId());
                                inputBuffer.append(inputChar);
                                if (KeyBoardConsts.isShowPassword) {
                                    edtInput.setText(inputBuffer);
                                } else {
                                    edtInput.setText(edtInput.getText() + "●");
                                }
                            }
                            break;
                    }
                    return true;
                }
            });
            btnCharacter[i] = button;
        }
        return btnCharacter;
    }

    /**
     * 点亮安全键盘确认按钮
     *
     * @param contentView
     */
    private static void evokeConfirmButton(View contentView) {
        // Styles the confirm key as enabled and makes it clickable again.
        Button confirmButton = (Button) contentView.findViewById(805306373);
        GradientDrawable confbtnDrawable = LayoutUtil.getBaseGradientDrawable();
        confbtnDrawable.setColor(Color.parseColor("#D1D6D7"));
        confirmButton.setTextColor(Color.parseColor("#5D9ADF"));
        confirmButton.setBackground(confbtnDrawable);
        // Clickable state only controls whether the view reacts to clicks; the 6-character check
        // in showSafeKeyBoard still runs on every click.
        confirmButton.setClickable(true);
    }

    /**
     * 禁用安全键盘确认按钮
     *
     * @param contentView
     */
    private static void disableConfirmButton(View contentView) {
        // Greys out the same confirm key and turns off its clicks.
        Button confirmButton = (Button) contentView.findViewById(805306373);
        GradientDrawable btnIntergetDrawable = LayoutUtil.getBaseGradientDrawable();
        btnIntergetDrawable.setColor(Color.parseColor("#E3E7E9"));
        confirmButton.setTextColor(Color.parseColor("#A1A1A1"));
        confirmButton.setBackground(btnIntergetDrawable);
        confirmButton.setClickable(false);
    }

    /**
     * 切换字符按钮大小写
     *
     * @param btnCharacter
     * @param isUpper
     */
    private static void shiftButton(Button[] btnCharacter, boolean isUpper) {
        // One drawable is shared by all 26 keys, resetting any leftover pressed colour when the
        // case changes.
        GradientDrawable charbtnDrawable = LayoutUtil.getBaseGradientDrawable();
        charbtnDrawable.setColor(Color.WHITE);
        for (int i = 0; i < 26; i++) {
            btnCharacter[i].setBackground(charbtnDrawable);
            if (isUpper) {
                // Labels are rebuilt from characterMap by view id, so the shown case always
                // matches what initSafeCharacterButton will append.
                btnCharacter[i].setText(String.valueOf(Character.toUpperCase(KeyBoardConsts.characterMap.get
                        (btnCharacter[i].getId()))));
            } else {
                btnCharacter[i].setText(String.valueOf(KeyBoardConsts.characterMap.get
                        (btnCharacter[i].getId())));
            }
        }
    }

    /**
     * 通用提示窗
     *
     * @param context
     * @param title
     * @param mainHandler
     * @param type
     */
    public static void showTipMsg(final Context context ,String title, final Handler mainHandler,
                                  final TipDialogType type) {
        // The layout is built before the isFinishing check, so it is discarded when the Activity
        // is closing.
        final View tipWinLayout = LayoutUtil.getTipWindowLayout(context);
        if(((Activity)context).isFinishing()) {
            return;
        }
        // Cleared so the dismiss listener treats this window as cancelled unless a button sets the
        // flag.
        inputFinish = false;
        // getTipWindow wraps tipWinLayout in a new window only when tipWindow is null; otherwise
        // the existing window is returned.
        tipWindow = getTipWindow(tipWinLayout);
        tipWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getY() < 0
                        || event.getY() > tipWinLayout.getHeight()
                        || event.getX() < 0
                        || event.getX() > tipWinLayout.getWidth();
            }
        });
        // Runs however the window closes: by a button, closeTipWindow, or the outside-touch
        // handler in initPopupWindow.
        tipWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Restores the Activity window to full opacity.
                        setBackgroundAlpha(context, 1.0F);
                    }
                });
                tipWindow = null;
                // Here 2115 is sent only when the window closed without the confirm or cancel
                // button. The cancel button sets the flag, closes the window and sends 2115 itself.
                if (!inputFinish) {
                    AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_USER_CANCEL, null, mainHandler);
                }
            }
        });
        DialogUtil.initPopupWindow(tipWindow, tipWinLayout, context, false);
        ((TextView) tipWinLayout.findViewById(536870913)).setText("提示");
        ((TextView) tipWinLayout.findViewById(536870914)).setText(type == TipDialogType.TYPE_TIP ? title :
                "请确认为本人操作\n" + title);
        // Cancel button: closes the window and reports MSG_USER_CANCEL.
        tipWinLayout.findViewById(536870916).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be set before closeTipWindow, because dismiss runs the dismiss
                // listener, which checks the flag.
                inputFinish = true;
                DialogUtil.closeTipWindow();
                AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_USER_CANCEL, null, mainHandler);
            }
        });
        Button confirmButton = (Button) tipWinLayout.findViewById(536870915);
        // TYPE_TIP shows a close button and the plain title. TYPE_CONFIRM shows a confirm button
        // and puts the identity-confirm line before the title.
        confirmButton.setText(type == TipDialogType.TYPE_TIP ? "关闭" : "确认");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputFinish = true;
                DialogUtil.closeTipWindow();
                // For TYPE_TIP the button only closes the window, and no message is sent, because
                // inputFinish is already true when the dismiss listener runs.
                if (type == TipDialogType.TYPE_CONFIRM) {
                    try {
                        // The current id is read from shared storage and used as the key for the
                        // stored "_RANDOM_PIN" value, which becomes the confirm message's payload.
                        String id = ShareStoreUtil.getInfo(context, "CURRENT_MSSP_ID");
                        // A SignetApiException from the lookup is handed to
                        // AndroidUtil.handleException with the same handler instead of sending the
                        // confirm message.
                        AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_USER_CONFIRM_SIGNDATA, CoreDataBaseDao.getDaoInstance(context).getInfo(id, "_RANDOM_PIN"), mainHandler);
                    } catch (SignetApiException e) {
                        AndroidUtil.handleException(e, mainHandler);
                    }
                }
            }
        });
    }
    /**
     * Shows a one-button tip in the same window as showTipMsg, with a larger bold title. No
     * dismiss listener is set here, so closing it sends no handler message.
     */
    public static  void  showPrivacyTipMsg(final Context context ,String title,String privacy_type,String confirm,final  View.OnClickListener onClickListener)
    {
        final View tipWinLayout = LayoutUtil.getTipWindowLayout(context);
        if(((Activity)context).isFinishing()) {
            return;
        }
        inputFinish = false;
        tipWindow = getTipWindow(tipWinLayout);
        tipWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getY() < 0
                        || event.getY() > tipWinLayout.getHeight()
                        || event.getX() < 0
                        || event.getX() > tipWinLayout.getWidth();
            }
        });
        // The window takes touches but not focus.
        tipWindow.setTouchable(true);
        tipWindow.setFocusable(false);
        tipWindow.setOutsideTouchable(false);
        // initPopupWindow is called after the focus flags are set, and its update() applies them
        // before the window is shown.
        DialogUtil.initPopupWindow(tipWindow, tipWinLayout, context, false);

        TextView textView = (TextView) tipWinLayout.findViewById(536870913);
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        textView.setTextColor(0xff000000);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        ((TextView) tipWinLayout.findViewById(536870914)).setText(privacy_type);
        Button btn_confirm = (Button) tipWinLayout.findViewById(536870915);
        btn_confirm.setText(confirm);
        btn_confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        btn_confirm.setTextColor(Color.parseColor("#5596DF"));
        // The caller's listener handles the click; nothing here closes the window, so
        // closeTipWindow is the way to remove it.
        btn_confirm.setOnClickListener(onClickListener);
    }

    /**
     * Shows a two-button prompt in the shared full-screen select window. Each button runs the
     * caller's listener, and closing the window is left to closeSelectWindow.
     */
    public static void showPrivacySelectMsg(final Context context, String title, String privacy_type, String cancel, final View.OnClickListener onCancelClickListener, String confirm, final View.OnClickListener onConfirmClickListener) {
        final View selectWinLayout = LayoutUtil.getSelectWindowLayout(context);
        if (((Activity) context).isFinishing()) {
            return;
        }
        // Reuses selectWindow if one is still held, otherwise wraps this layout in a new one.
        selectWindow = getSelectWindow(selectWinLayout);
        selectWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getY() < 0
                        || event.getY() > selectWinLayout.getHeight()
                        || event.getX() < 0
                        || event.getX() > selectWinLayout.getWidth();
            }
        });
        selectWindow.setTouchable(true);
        selectWindow.setFocusable(false);
        selectWindow.setOutsideTouchable(false);
        DialogUtil.initPopupWindow(selectWindow, selectWinLayout, context, false);
        ((TextView) selectWinLayout.findViewById(1342177282)).setText(privacy_type);

        TextView textView = (TextView) selectWinLayout.findViewById(1342177281);
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(0xff000000);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Cancel goes on the view that showPrivacyProtocolTip uses for its confirm button, and
        // confirm goes on the other; both methods share the same layout.
        Button btn_cancel = (Button) selectWinLayout.findViewById(1342177283);
        btn_cancel.setText(cancel);
        btn_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        btn_cancel.setTextColor(Color.parseColor("#5596DF"));
        btn_cancel.setOnClickListener(onCancelClickListener);

        // Confirm has the same size and colour as cancel, so only the label tells them apart.
        Button btn_confirm = (Button) selectWinLayout.findViewById(1342177284);
        btn_confirm.setText(confirm);
        btn_confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        btn_confirm.setTextColor(Color.parseColor("#5596DF"));
        btn_confirm.setOnClickListener(onConfirmClickListener);
    }
    /**
     * Like showPrivacySelectMsg, but characters 61 to 68 of privacy_content become a link that
     * opens privacy_protocol in a second window. privacy_content must be at least 68 characters
     * long, or setSpan throws.
     */
    public static void showPrivacyProtocolTip(final Context context, String title, String privacy_content, final String privacy_protocol, String protocol_cancel, final View.OnClickListener onCancelClickListener, String protocol_confirm, final View.OnClickListener onConfirmClickListener) {
        final View selectWinLayout = LayoutUtil.getSelectWindowLayout(context);
        if (((Activity) context).isFinishing()) {
            return;
        }
        selectWindow = getSelectWindow(selectWinLayout);
        selectWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getY() < 0
                        || event.getY() > selectWinLayout.getHeight()
                        || event.getX() < 0
                        || event.getX() > selectWinLayout.getWidth();
            }
        });
        selectWindow.setTouchable(true);
        selectWindow.setFocusable(false);
        selectWindow.setOutsideTouchable(false);
        DialogUtil.initPopupWindow(selectWindow, selectWinLayout, context, false);

        // The plain text is set first; the styled text replaces it at the end.
        final TextView protocol_textView = (TextView) selectWinLayout.findViewById(1342177282);
        protocol_textView.setText(privacy_content);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(privacy_content);
        // The click opens the protocol page on top of this prompt without closing it.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DialogUtil.showPrivacyProtocol(context, privacy_protocol);

            }

            // An empty updateDrawState stops the default link colour and underline, so the three
            // explicit spans below set the look instead.
            @Override
            public void updateDrawState(TextPaint ds) {

            }
        }, 61, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                protocol_textView.setText(spannableString);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#007AFF"));
        BackgroundColorSpan spanBg = new BackgroundColorSpan(Color.WHITE);
        UnderlineSpan uspan = new UnderlineSpan();
        // Colour, background and underline cover the same 61 to 68 range as the clickable span.
        spannableString.setSpan(colorSpan, 61, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//文字改色
        spannableString.setSpan(spanBg, 61, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//文字背景色
        spannableString.setSpan(uspan, 61, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//下划线
        // LinkMovementMethod lets the TextView pass taps to the ClickableSpan; without it the link
        // does nothing.
        protocol_textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the text again so the view shows the builder with all four spans.
        protocol_textView.setText(spannableString);
        TextView textView = (TextView) selectWinLayout.findViewById(1342177281);
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Here the cancel label and listener use the view that showPrivacySelectMsg uses for
        // confirm.
        Button btn_cancel = (Button) selectWinLayout.findViewById(1342177284);
        btn_cancel.setText(protocol_cancel);
        btn_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        btn_cancel.setTextColor(0xff48C997);
        btn_cancel.setOnClickListener(onCancelClickListener);

        // The confirm label and listener use the other button view.
        Button btn_confirm = (Button) selectWinLayout.findViewById(1342177283);
        btn_confirm.setText(protocol_confirm);
        btn_confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        btn_confirm.setTextColor(0xffF29076);
        btn_confirm.setOnClickListener(onConfirmClickListener);
    }



    /**
     * 获取选择框弹出层
     *
     * @param tipWinLayout
     * @return
     */
    private static PopupWindow getSelectWindow(View tipWinLayout) {
        // Creates a full-screen focusable window only when none is held, and closeSelectWindow
        // clears the field for the next one.
        if (null == selectWindow) {
            selectWindow = new PopupWindow(tipWinLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        return selectWindow;
    }

    /**
     * Shows the protocol page loaded from loadPath in its own full-screen window, stacked over any
     * open prompt.
     */
    public static void showPrivacyProtocol(final Context context,String loadPath) {
        final View privacyProtocolLayout = LayoutUtil.getPrivacyProtocolLayout(context,loadPath);
        if (((Activity) context).isFinishing()) {
            return;
        }
        // This local window hides the static selectWindow field, so closeSelectWindow does not
        // close it; only its close button does.
        final PopupWindow selectWindow = new PopupWindow(privacyProtocolLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        selectWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getY() < 0
                        || event.getY() > privacyProtocolLayout.getHeight()
                        || event.getX() < 0
                        || event.getX() > privacyProtocolLayout.getWidth();
            }
        });
        selectWindow.setTouchable(true);
        selectWindow.setFocusable(false);
        selectWindow.setOutsideTouchable(false);
        DialogUtil.initPopupWindow(selectWindow, privacyProtocolLayout, context, false);
        // The close button dismisses just this window and leaves the prompt beneath it open.
        ImageButton close = (ImageButton)privacyProtocolLayout.findViewById(805306377);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWindow.dismiss();
            }
        });
    }



    /**
     * Lazily creates a wrap-content focusable window around the given layout; an existing
     * tipWindow is returned unchanged.
     */
    private static PopupWindow getTipWindow(View tipWinLayout) {
        if (null == tipWindow) {
            tipWindow = new PopupWindow(tipWinLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        return tipWindow;
    }


    /**
     * 关闭提示框
     */
    public static void closeTipWindow() {
        // The null check lets this run more than once; the dismiss listener from showTipMsg also
        // clears the field.
        if (null != tipWindow) {
            tipWindow.dismiss();
            tipWindow = null;
        }
    }


    /**
     * 关闭二次选择框
     */
    public static void closeSelectWindow() {
        // Dismisses and forgets the shared select window, so the next prompt builds a new one.
        if (null != selectWindow) {
            selectWindow.dismiss();
            selectWindow = null;
        }
    }

    /**
     * 关闭键盘
     */
    public static void closeKeyBoard() {
        // Called from initPopupWindow's outside-touch handler as well. Clearing the field stops
        // later handlers from acting on a closed window.
        if (null != keyBoardWindow) {
            keyBoardWindow.dismiss();
            keyBoardWindow = null;
        }
    }

    /**
     * Sets the host Activity's window alpha, where 1.0 is fully opaque; only 1.0F is passed in the
     * shown callers.
     */
    private static void setBackgroundAlpha(Context context, float f) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * 弹出安全键盘
     *
     * @param context
     * @param mainHandler
     */
    public static void showSafeKeyBoard(final Context context, final Handler mainHandler) {
        // Starts each keyboard session as unfinished, so any close before a valid confirm reports
        // a cancel.
        inputFinish = false;
        // Called before any key is built or pressed, because the key handlers look up characters
        // in KeyBoardConsts maps by view id.
        KeyBoardConsts.initSafeMap();
        View contentView = LayoutUtil.getKeyboardLayout(context);
        // A new full-screen focusable window is made on every call, replacing the reference held
        // in keyBoardWindow.
        keyBoardWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        keyBoardWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getY() < 0;
            }
        });
        keyBoardWindow.setTouchable(true);
        keyBoardWindow.setFocusable(true);
        keyBoardWindow.setOutsideTouchable(true);
        // Focusable in touch mode lets the content view get the BACK key event handled below.
        contentView.setFocusableInTouchMode( true );
        // true places the keyboard at the bottom of the screen.
        DialogUtil.initPopupWindow(keyBoardWindow, contentView, context, true ); //对话框的位置
        // Shift state is reset here so the next keyboard opens in lower case. Unless a confirm set
        // inputFinish, a cancel is reported.
        keyBoardWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                KeyBoardConsts.isUpper = false;
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setBackgroundAlpha(context, 1.0F);
                    }
                });
                if (!inputFinish) {
                    AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_USER_CANCEL, null, mainHandler);
                }
            }
        });
        // BACK dismisses the window and is consumed, so it goes through the cancel path of the
        // dismiss listener.
        contentView.setOnKeyListener( new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ( keyCode == KeyEvent.KEYCODE_BACK ){
                    keyBoardWindow.dismiss();
                    return true;
                }
                return false;

            }
        });
        // Dismisses when a touch lands outside the root view and lets the event continue, since
        // onTouch returns false.
        contentView.setOnTouchListener( new View.OnTouchListener()
        {
            // 触点是否落在根视图范围(含触摸容差)之外
            private boolean isOutside(View v, MotionEvent event)
            {
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                // The window touch slop widens the bounds. For example, with slop 16 and width
                // 1080, x = 1090 counts as inside and x = 1100 as outside.
                final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
                final View decorView = v.getRootView();
                return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView
                        .getHeight() + slop));
            }
            @Override
            public boolean onTouch( View v, MotionEvent event )
            {
                if ( isOutside(v, event) ){
                    keyBoardWindow.dismiss();
                }
                return false;
            }
        } );
        // inputBuffer holds the real characters and edtInput only displays them or dots. All keys
        // on both boards share this buffer, so the 12-character cap covers the whole entry.
        final StringBuffer inputBuffer = new StringBuffer();
        final EditText edtInput = (EditText) contentView.findViewById(805306370);
        final Button[] btnCharacter = initSafeCharacterButton(contentView, edtInput, inputBuffer);
        // The returned digit keys need no later relabelling, so the array is not kept.
        initSafeNumberButton(contentView, edtInput, inputBuffer);
        final LinearLayout btnNumKb = (LinearLayout) contentView.findViewById(268435456);
        final LinearLayout btnFullKb = (LinearLayout) contentView.findViewById(805306368);
        // This key closes the keyboard without confirming, which reports MSG_USER_CANCEL.
        contentView.findViewById(1073741825).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyBoardWindow.dismiss();
            }
        });
        // The eye icon toggles between the real text and dots, with icons read from assets; an
        // IOException leaves both streams null.
        final ImageButton showPasswordIcon = (ImageButton)contentView.findViewById(1073741826);
        AssetManager am = context.getAssets();
        InputStream inputHidePassword;
        InputStream inputShowPassword;
        try {
            inputHidePassword = am.open("MsspClient/icons/keyboard/hide_password.png");
            inputShowPassword = am.open("MsspClient/icons/keyboard/show_password.png");
        } catch (IOException e) {
            e.printStackTrace();
            inputShowPassword = null;
            inputHidePassword = null;
        }
        final Drawable btnShowPassword = Drawable.createFromStream(inputShowPassword, null);
        final Drawable btnHidePassword = Drawable.createFromStream(inputHidePassword, null);
        showPasswordIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        showPasswordIcon.setBackground(btnShowPassword);
        showPasswordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static flag is flipped, and the display is rebuilt from inputBuffer so
                // existing input switches form too.
                KeyBoardConsts.isShowPassword = !KeyBoardConsts.isShowPassword;
                if (KeyBoardConsts.isShowPassword) {
                    showPasswordIcon.setBackground(btnHidePassword);
                    edtInput.setText(inputBuffer);
                }else {
                    showPasswordIcon.setBackground(btnShowPassword);
                    // One dot per buffered character keeps the display length equal to the buffer
                    // length.
                    StringBuilder hiddenInfos = new StringBuilder();
                    for (int i = 0; i < inputBuffer.length(); i++) {
                        hiddenInfos.append("●");
                    }
                    edtInput.setText(hiddenInfos);
                }
            }
        });
        // Switches from the letter board to the digit board; typed input is kept.
        contentView.findViewById(805306376).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnFullKb.setVisibility(View.GONE);
                btnNumKb.setVisibility(View.VISIBLE);
            }
        });
        // One drawable is shared as the shift key background in both states; only the icon
        // changes.
        final GradientDrawable btnDrawable = new GradientDrawable();
        btnDrawable.setColor(Color.parseColor("#A8B2BA"));
        btnDrawable.setCornerRadius(15);
        btnDrawable.setStroke(1, Color.parseColor("#D2D2D2"));
        final ImageButton btnShift = (ImageButton) contentView.findViewById(805306371);
        AssetManager shiftam = context.getAssets();
        InputStream inputcharLower;
        InputStream inputcharUpper;
        try {
            inputcharLower = shiftam.open("MsspClient/icons/keyboard/shiftlowercase.png");
            inputcharUpper = shiftam.open("MsspClient/icons/keyboard/shiftuppercase.png");
        } catch (IOException e) {
            e.printStackTrace();
            inputcharUpper = null;
            inputcharLower = null;
        }
        final Drawable btnShiftLower = Drawable.createFromStream(inputcharLower, null);
        final Drawable btnShiftUpper = Drawable.createFromStream(inputcharUpper, null);
        btnShift.setScaleType(ImageView.ScaleType.FIT_CENTER);
        btnShift.setPadding(35,35, 35,35);
        btnShift.setImageDrawable(btnShiftLower);
        btnShift.setBackground(btnDrawable);
        btnShift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles KeyBoardConsts.isUpper, which the letter keys read on each release, then
                // relabels all 26 keys to match.
                if (!KeyBoardConsts.isUpper) {
                    KeyBoardConsts.isUpper = true;
                    btnShift.setBackground(btnDrawable);
                    btnShift.setImageDrawable(btnShiftUpper);
                } else {
                    KeyBoardConsts.isUpper = false;
                    btnShift.setBackground(btnDrawable);
                    btnShift.setImageDrawable(btnShiftLower);
                }
                DialogUtil.shiftButton(btnCharacter, KeyBoardConsts.isUpper);
            }
        });
        // Delete key on the letter board: removes the last shown character and the last buffered
        // one.
        contentView.findViewById(805306372).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer password = new StringBuffer(edtInput.getText().toString());
                // The check uses the display length, which always equals the buffer length, so the
                // buffer delete never runs on an empty buffer.
                if (password.length() != 0) {
                    password.delete(password.length()-1,password.length());
                    edtInput.setText(password.toString());
                    inputBuffer.delete(inputBuffer.length()-1,inputBuffer.length());
                }
            }
        });
        // Confirm key on the letter board.
        contentView.findViewById(805306373).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = inputBuffer.toString();
                // Requires at least 6 characters, and the keys allow at most 12. For example,
                // "abc12" shows the toast, while "abc123" is sent.
                if (password.length() < 6) {
                    Toast.makeText(context, "请输入6-12位密码", Toast.LENGTH_SHORT).show();
                } else {
                    // The flag is set before sending so a later dismiss does not also report a
                    // cancel; the keyboard is not closed here.
                    inputFinish = true;
                    AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_USER_CONFIRM_SIGNDATA, password, mainHandler);
                }
            }
        });
        // Returns to the letter board in lower case, resetting the flag, labels and shift icon
        // together.
        contentView.findViewById(268501004).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardConsts.isUpper = false;
                DialogUtil.shiftButton(btnCharacter, KeyBoardConsts.isUpper);
                btnShift.setBackground(btnDrawable);
                btnShift.setImageDrawable(btnShiftLower);

                btnNumKb.setVisibility(View.GONE);
                btnFullKb.setVisibility(View.VISIBLE);
            }
        });
        // Delete key on the digit board, with the same logic as the letter board's delete.
        contentView.findViewById(268501002).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer password = new StringBuffer(edtInput.getText().toString());
                if (password.length() != 0) {
                    password.delete(password.length()-1,password.length());
                    edtInput.setText(password.toString());
                    inputBuffer.delete(inputBuffer.length()-1,inputBuffer.length());
                }
            }
        });
        // Confirm key on the digit board, with the same 6-character minimum and message as the
        // letter board's confirm.
        contentView.findViewById(268501003).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = inputBuffer.toString();
                if (password.length() < 6) {
                    Toast.makeText(context, "请输入6-12位密码", Toast.LENGTH_SHORT).show();
                } else {
                    inputFinish = true;
                    AndroidUtil.sendMessage(CoreConstsInterface.MsgWhatConsts.MSG_USER_CONFIRM_SIGNDATA, password, mainHandler);
                }
            }
        });
    }

    /**
     * Chooses the showTipMsg variant: a plain tip that only closes, or a confirm that sends the
     * stored random PIN.
     */
    public enum TipDialogType {
        /**
         * 提示框
         */
        TYPE_TIP,
        /**
         * 确认框
         */
        TYPE_CONFIRM
    }
}
