/*
 * Shows a confirmation dialog for sharing patient cards into a one-to-one or team conversation
 * over the NIM SDK. The constructor inflates the layout, fills the header with the target doctor
 * or group found through ContactManager, and wires the send and cancel buttons. Because of this,
 * patientMessage, sessionType and targetId must be set before createView runs. Sending decrypts
 * the card's extra into JSON, sends one custom message carrying it, and optionally sends the typed
 * note as a second text message. It then dismisses the dialog and notifies PatientCardContext's
 * listener without waiting for either send. The static show overloads build and display the
 * dialog, one of them translating RongCloud conversation types.
 */
package com.alleno.ntsy_hospital.module.message.provider;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import cn.rongcloud.contactcard.patient.PatientCardContext;
import cn.rongcloud.contactcard.patient.PatientMessage;
import cn.rongcloud.contactcard.patient.PatientMsgItem;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.module.main.activity.HomeActivity;
import com.alleno.ntsy_hospital.module.message.model.Group;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.alleno.ntsy_hospital.utils.ContactManager;
import com.alleno.ntsy_hospital.utils.ToastUtils;
import com.alleno.txutils.util.AESCryptUtils;
import com.alleno.txutils.util.AppManager;
import com.alleno.txutils.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.business.session.extension.PatientAttachment;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

/**
 * 卡片分享
 */
public class PatientShareDialog extends Dialog {
    /**
     * Host activity used for inflating the layout, reading string resources, loading images and
     * getting the input method service.
     */
    private Activity activity;
    private View rootView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView contactNameView;
    private EditText messageInput;
    private TextView sendButton;
    private TextView cancelButton;
    private Group group;
    private SessionTypeEnum sessionType;
    private String targetId;
    private boolean sending = false;
    private ViewAnimator detailAnimator;
    private GridView gridView;
    private ImageView groupArrow;
    /**
     * Card being shared; its extra holds encrypted text, and the send handler replaces it with the
     * decrypted JSON.
     */
    private PatientMessage patientMessage;

    /**
     * The fields are assigned before createView because bindListeners reads patientMessage,
     * sessionType and targetId while the view is being built.
     */
    public PatientShareDialog(Activity context, PatientMessage patientMsg, SessionTypeEnum sessionType, String targetId) {
        super(context);
        // Android requires window features to be requested before content is added, so this
        // precedes setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = context;
        this.targetId = targetId;
        this.sessionType = sessionType;
        this.patientMessage = patientMsg;
        rootView = createView();
        setContentView(rootView);
        // Touches outside the dialog are ignored, leaving the buttons or a back-key cancel as the
        // ways to close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置dialog居中
        getWindow().setGravity(Gravity.CENTER);
        //设置dialog宽度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is 90% of the display width, truncated to int: on a 1080-pixel-wide screen that is
        // 972 pixels.
        lp.width = (int) (getWindow().
                getWindowManager().getDefaultDisplay().getWidth() * 0.9); //设置宽度，90屏幕宽
        getWindow().setAttributes(lp);
    }

    /**
     * Looks up every child view first, because bindListeners sets text and click listeners on them
     * and would fail on null views.
     */
    public View createView() {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.cc_patient_dialog, null);
        avatarView = (ImageView) dialogView.findViewById(R.id.target_portrait);
        nameView = (TextView) dialogView.findViewById(R.id.target_name);
        groupArrow = (ImageView) dialogView.findViewById(R.id.target_group_arrow);
        contactNameView = (TextView) dialogView.findViewById(R.id.contact_name);
        messageInput = (EditText) dialogView.findViewById(R.id.message);
        sendButton = (TextView) dialogView.findViewById(R.id.send);
        cancelButton = (TextView) dialogView.findViewById(R.id.cancel);
        detailAnimator = (ViewAnimator) dialogView.findViewById(R.id.va_detail);
        gridView = (GridView) dialogView.findViewById(R.id.gridview);
        bindListeners();
        return dialogView;
    }

    private void bindListeners() {
        // With no card, this returns before any listener is set, so neither button reacts and the
        // header stays empty.
        if (patientMessage == null) return;//没有患者信息
        // A P2P target is looked up as a doctor by username, a Team target is loaded as a Group by
        // its id, and any other session type leaves the header as inflated; a null sessionType
        // would throw NullPointerException here.
        switch (sessionType) {
            case P2P:
                showDoctor(ContactManager.getInstance().findDoctorByUsername(targetId));
                break;
            case Team:
                showGroup((Group) ContactManager.getInstance().getDaoSession().getGroupDao().load(targetId));
                break;
            default:
                break;
        }
        if (patientMessage != null) {
            contactNameView.setText(activity.getString(R.string.rc_plugins_patient) + ": " + patientMessage.getName());
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (patientMessage == null) return;
                // The encrypted extra is decrypted to JSON and written back onto patientMessage;
                // the same plaintext is parsed into PatientMsgItem entries for the summary text
                // and stored on the attachment.
                String extras = AESCryptUtils.decrypt(patientMessage.getExtra());
                patientMessage.setExtra(extras);
                PatientAttachment body = new PatientAttachment();
                ArrayList<PatientMsgItem> extJsonObj = JsonUtils.fromJson(extras, new TypeToken<ArrayList<PatientMsgItem>>() {
                });
                body.setExtra(extras);
                // The custom message carries the attachment, and its text comes from
                // buildMessageText, so its wording depends on how many items were parsed.
                final IMMessage message = MessageBuilder.createCustomMessage(targetId, sessionType, buildMessageText(extJsonObj), body);
                // The message passes through MessageDataEx.addExData before sending, and the
                // result is reported asynchronously through the callback below.
                NIMClient.getService(MsgService.class).sendMessage(MessageDataEx.addExData(message), true).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                        // On success the sent message is posted on RxBus and HomeActivity is
                        // finished through AppManager.
                        RxBus.getInstance().post(message);
                        AppManager.getInstance().finishActivity(HomeActivity.class);
                    }

                    @Override
                    public void onFailed(int i) {
                        // Both failure paths show the same toast and leave HomeActivity open.
                        ToastUtils.showShortMessage("分享失败");
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        ToastUtils.showShortMessage("分享失败");
                    }
                });
                // The optional note is trimmed, so whitespace-only input counts as empty and no
                // text message is sent.
                String message2 = messageInput.getText().toString().trim();
                if (!"".equals(message2)) {
                    final IMMessage msg = MessageBuilder.createTextMessage(targetId, sessionType,
                            message2);
                    // The note goes out as a separate text message; only its success is acted on,
                    // by posting it on RxBus.
                    NIMClient.getService(MsgService.class).sendMessage(MessageDataEx.addExData(msg), false).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            RxBus.getInstance().post(msg);

                        }

                        @Override
                        public void onFailed(int i) {

                        }

                        @Override
                        public void onException(Throwable throwable) {

                        }
                    });
                } else {
                    hideKeyboard();
                }
                // Dismissal and the afterSend notification run immediately after the sends are
                // started, before either callback reports an outcome.
                dismiss();
                if (PatientCardContext.getInstance().getiPatientInfoSendListener() != null) {
                    PatientCardContext.getInstance().getiPatientInfoSendListener().afterSend();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                dismiss();
            }
        });
    }

    /**
     * Summary text by item count: one item named A gives "分享了患者：A", three items give "分享了3个患者",
     * and an empty list gives "[患者信息]".
     */
    private String buildMessageText(ArrayList<PatientMsgItem> extJsonObj) {
        int count = extJsonObj.size();
        if (1 == count) {
            return "分享了患者：" + extJsonObj.get(0).getName();
        } else if (1 < count) {
            return "分享了" + count + "个患者";
        } else {
            return "[患者信息]";
        }
    }

    /**
     * A null doctor leaves the header as inflated; the name is set only when the doctor has one.
     */
    public void showDoctor(ContactDoctor doctor) {
        if (doctor != null) {
            ImageLoader.displayAvatar(getContext(), avatarView, doctor.getBitmapAvatar());
            if (doctor.getName() != null) {
                nameView.setText(doctor.getName());
            }
        }
    }

    /**
     * A null group leaves the header untouched; the avatar is loaded only when the group has one,
     * while the name is always set.
     */
    public void showGroup(Group group) {
        if (group != null) {
            this.group = group;
            if (group.getAvatar() != null) {
                ImageLoader.getInstance().display(activity, avatarView, group.getAvatar());
            }
            nameView.setText(group.getName());
        }
    }


    /**
     * Uses the note field's window token, so it hides whichever keyboard is open for this dialog's
     * window.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
    }

    public static void show(Activity context, PatientMessage patientMsg, SessionTypeEnum sessionType, String targetId) {
        PatientShareDialog dialog = new PatientShareDialog(context, patientMsg, sessionType, targetId);
        dialog.show();
    }

    /**
     * Maps RongCloud PRIVATE to P2P and GROUP to Team; any other conversation type returns without
     * creating or showing a dialog.
     */
    public static void show(Activity context, PatientMessage patientMsg, Conversation.ConversationType sessionType, String targetId) {
        PatientShareDialog dialog;
        if (Conversation.ConversationType.PRIVATE == sessionType) {
            dialog = new PatientShareDialog(context, patientMsg, SessionTypeEnum.P2P, targetId);
        } else if (Conversation.ConversationType.GROUP == sessionType) {
            dialog = new PatientShareDialog(context, patientMsg, SessionTypeEnum.Team, targetId);
        } else {
            return;
        }
        dialog.show();
    }

    public static class DialogOptions {
        private boolean enabled;

        public boolean getEnabled() {
            return enabled;
        }
    }

}
