package com.alleno.ntsy_hospital.module.common_video.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.CollectionUtils;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseActivity;
import com.alleno.ntsy_hospital.module.common_video.CommonVideoManager;
import com.alleno.ntsy_hospital.module.common_video.helper.TrtcCallHelper;
import com.alleno.ntsy_hospital.module.message.model.ActionEvent;
import com.alleno.ntsy_hospital.module.message.video.TRTCMainActivity;
import com.alleno.ntsy_hospital.module.session.model.CusAvChatInfo;
import com.alleno.ntsy_hospital.module.session.model.CustomNotificationParams;
import com.alleno.ntsy_hospital.module.session.tools.IMTools;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.AppManager;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.PermissionRequest;
import com.alleno.txutils.util.ToastUtils;
import com.google.gson.JsonObject;
import com.netease.nim.avchatkit.controll.AVChatSoundPlayer;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

/**
 * <pre>
 *     desc   : 通用视频来电拨号界面
 * </pre>
 */
public class CommonVideoDialogActivity extends BaseActivity {
    private static final String TAG = "CommonVideoDialogActivity";

    private SessionResult.UserBean callerUser;
    private boolean isIncoming;
    private CustomNotificationParams.Param notificationParam;
    private JsonObject rtcParams;
    private JsonObject callParams;
    private Timer timer;

    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.v_answer_1)
    TextView vAnswer1;
    @BindView(R.id.v_answer_0)
    TextView vAnswer0;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    private static final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    /**
     * 启动拨号界面
     *
     * @param isIncoming 是否为来电
     * @param callParams 拨号的intent附带的数据
     */
    public static void start(Activity context, boolean isIncoming, JsonObject callParams) {

        // Only one dial screen or call screen may exist at a time; a second call request is
        // dropped silently.
        if (AppManager.getInstance().getActivity(CommonVideoDialogActivity.class) != null) {
            return;
        }

        if (AppManager.getInstance().getActivity(TRTCMainActivity.class) != null) {
            return;
        }

        Intent intent = new Intent(context, CommonVideoDialogActivity.class);
        intent.putExtra("KEY_PARAMS_1", JsonUtils.toJson(callParams));
        // KEY_PARAMS_0 carries the incoming flag and KEY_PARAMS_1 the JSON payload, for both start
        // overloads.
        intent.putExtra("KEY_PARAMS_0", isIncoming);

        context.startActivity(intent);
    }

    /**
     * Same guards and extras as the other start; only the payload type differs.
     */
    public static void start(Activity context, CustomNotificationParams.Param notificationParam, boolean isIncoming) {

        if (AppManager.getInstance().getActivity(CommonVideoDialogActivity.class) != null) {
            return;
        }

        if (AppManager.getInstance().getActivity(TRTCMainActivity.class) != null) {
            return;
        }

        Intent intent = new Intent(context, CommonVideoDialogActivity.class);
        intent.putExtra("KEY_PARAMS_1", JsonUtils.toJson(notificationParam));
        intent.putExtra("KEY_PARAMS_0", isIncoming);

        context.startActivity(intent);
    }

    /**
     * 解析界面中通过intent传入的参数
     */
    private void parseIntentExtras() {
        String cusParams = getIntent().getStringExtra("KEY_PARAMS_1");
        isIncoming = getIntent().getBooleanExtra("KEY_PARAMS_0", false);

        // The same JSON string is parsed twice, once as a raw JsonObject for outgoing calls and
        // once as Param for incoming calls, so whichever form was sent is available.
        callParams = JsonUtils.fromJson(cusParams, JsonObject.class);

        notificationParam = JsonUtils.fromJson(cusParams, CustomNotificationParams.Param.class);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initView() {
        parseIntentExtras();

        // Incoming calls ring and show both buttons; outgoing calls hide the accept button and
        // turn the remaining one into cancel.
        if (isIncoming) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
            showCallerInfo();
            vAnswer0.setText("拒绝");
        } else {
            vAnswer1.setVisibility(View.GONE);
            vAnswer0.setText("取消");
            showCalleeInfo();
        }

        // The timer starts for both directions, so an unanswered incoming call is also cancelled
        // after 60 seconds.
        startTimeoutTimer();

    }

    // 每秒计时，20秒时提示，60秒时取消通话
    private void startTimeoutTimer() {
        // A one-element array lets the anonymous TimerTask change the counter, which a captured
        // local cannot.
        final int[] time = {0};
        timer = new Timer();
        // Ticks run on the Timer thread, so any UI work is posted back with runOnUiThread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                time[0] = time[0] + 1;
                // With a 1000 ms period and first run at 0 ms, tick 20 is about 19 s in and tick
                // 60 about 59 s in. Ticks 3, 6, 9 … retry opening the dial for pending usernames,
                // but 60 is skipped because it matches the earlier branch.
                if (time[0] == 20) {
                    runOnUiThread(this::showBusyToast);
                } else if (time[0] == 60) {
                    runOnUiThread(this::finishCall);
                } else if (!isIncoming && time[0] > 0 && time[0] % 3 == 0) {
                    List<String> usernames = CommonVideoManager.getUsernames();
                    if (CollectionUtils.isNotEmpty(usernames)) {
                        CommonVideoManager.openVideoDialog(CommonVideoDialogActivity.this, usernames, "");
                    }
                }
            }

            private void showBusyToast() {
                ToastUtils.showLongGlobal("对方手机可能不在身边，建议稍后再次尝试");
            }

            private void finishCall() {
                sendCancelCall();
                finish();
            }
        }, 0, 1000);
    }

    private void showCallerInfo() {
        // Incoming calls need a Param payload with sender info; a null getCv_sender_info throws
        // here.
        String data = notificationParam.getCv_sender_info().toString();
        rtcParams = notificationParam.getRtcInitParam();

        callerUser = JsonUtils.fromJson(data, SessionResult.UserBean.class);

        // The caller text comes from CommonVideoManager.getUser, which the app sets to the call's
        // sender (cv_sender_info) where it receives the call and opens this screen.
        SessionResult.UserBean user = CommonVideoManager.getUser();
        if (user == null) {
            tvMsg.setText(String.format("%s 正在请求视频通话", ""));
        } else {
            tvMsg.setText(String.format("%s(%s)\n正在请求视频通话", user.getName(), user.getDept_name()));
        }
    }

    private void showCalleeInfo() {
        String displayName = "";
        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(DemoCache.getPatientUserName());
        // A default avatar is chosen by gender value 2 and is replaced only by a non-empty avatar
        // URL.
        Object url = nimUserInfo != null && nimUserInfo.getGenderEnum().getValue() == 2 ? R.mipmap.ic_female : R.mipmap.ic_male;
        if (nimUserInfo != null) {
            if (!TextUtils.isEmpty(nimUserInfo.getAvatar())) {
                url = nimUserInfo.getAvatar();
            }
            displayName = nimUserInfo.getName();
        }
        tvMsg.setText(String.format("%s\n正在等待对方接受邀请…", displayName));
        ImageLoader.getInstance().load(this, ivAvatar, url);
    }

    @Override
    public void initData() {
        subscription = RxBus.getInstance().toObservable(ActionEvent.class).subscribe(new Action1() {
            private void handleActionEvent(ActionEvent actionEvent) {
                // Ids are compared with == on Strings, so this matches only when the sender passes
                // the same String instance as these literals.
                if (actionEvent.id == "CV_accept" || actionEvent.id == "CV_refuse" || actionEvent.id == "CV_unsupported" || actionEvent.id == "CV_cancel") {

                    if (actionEvent.id == "CV_accept") {
                        // Only the caller side joins here; the callee joins from the accept button
                        // instead.
                        if (!isIncoming) {
                            TrtcCallHelper.getInstance(CommonVideoDialogActivity.this).joinMeeting(callParams);
                        }
                    } else if (actionEvent.id == "CV_cancel") {
                        ToastUtils.showShortGlobal("对方已取消视频通话请求");
                    } else if (actionEvent.id == "CV_refuse") {
                        ToastUtils.showShortGlobal("对方已拒绝视频通话请求");
                    }
                    finish();
                }
            }

            @Override
            public void call(Object o) {
                handleActionEvent((ActionEvent) o);
            }
        });

        PermissionRequest.of(permissions)
                .setGrantListener(new PermissionRequest.GrantListener() {

                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied() {
                        Toast.makeText(CommonVideoDialogActivity.this, "调用系统相机被禁止", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @OnClick({R.id.v_answer_1, R.id.v_answer_0})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_answer_1:
                // Status 1001 is sent to the caller before joining the meeting.
                CustomNotificationParams params = new CustomNotificationParams(CustomNotificationParams.CN_ID_AV);
                params.getCus_extra().setCv_status(CustomNotificationParams.TYPE_CV_ACCEPT);
                IMTools.sendCustomNotification(callerUser.getUsername(), SessionTypeEnum.P2P, JsonUtils.toJson(params));

                TrtcCallHelper.getInstance(CommonVideoDialogActivity.this).joinMeeting(rtcParams);

                // Finish is delayed 2 s. joinMeeting already closes this screen through
                // AppManager, so this only runs if that close has not happened yet.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);

                break;

            case R.id.v_answer_0:
                // The caller sends a cancel notice; the callee declining sends the caller a refusal.
                if (!isIncoming) {
                    sendCancelCall();//一点取消会直接取消，不会等待对方回应
                } else {
                    CustomNotificationParams refuse = new CustomNotificationParams(CustomNotificationParams.CN_ID_AV);
                    refuse.getCus_extra().setCv_status(CustomNotificationParams.TYPE_CV_REFUSE);
                    IMTools.sendCustomNotification(callerUser.getUsername(), SessionTypeEnum.P2P, JsonUtils.toJson(refuse));
                }
                finish();
                break;
        }
    }

    private void sendCancelCall() {
        // Status 1003 marks the cancel. The same cancel is also posted as a team message, so the
        // session records a canceled call with zero duration.
        CustomNotificationParams params = new CustomNotificationParams(CustomNotificationParams.CN_ID_AV);
        params.getCus_extra().setCv_status(CustomNotificationParams.TYPE_CV_CANCEL);

        IMTools.sendCustomNotification(DemoCache.getPatientUserName(), SessionTypeEnum.P2P, JsonUtils.toJson(params));
        CusAvChatInfo avChatInfo = new CusAvChatInfo();
        avChatInfo.setAvchatType(0);
        avChatInfo.setDuration(0);
        avChatInfo.setState(AVChatRecordState.Canceled);
        avChatInfo.setStatus("3");
        //IM消息也发一条
        IMTools.sendCusAVMessage(DemoCache.getSessionId(), SessionTypeEnum.Team, avChatInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonVideoManager.setUser(null);
        AVChatSoundPlayer.instance().stop();
        if (timer != null) {
            timer.cancel();
        }

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_common_video_dialog;
    }


}
