/*
 * Shows a patient panel for a chat session and fills it in one of two modes picked from the
 * session's conversation data. show() looks up the conversation. Online mode shows the service
 * name and either a remaining-message count or a per-second countdown. Offline mode fetches a work
 * order and fills in patient, address and appointment details, with tap-to-dial and appointment
 * rescheduling. mConversation, mOrderNo, the in-flight request mCall and the countdown
 * subscription are shared across these paths. hide() and the window attach and detach callbacks
 * stop or restart that request and countdown.
 */
package com.alleno.ntsy_hospital.module.session.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.mdt.MDTWebActivity;
import com.alleno.ntsy_hospital.module.mdt.model.HybridActivityParams;
import com.alleno.ntsy_hospital.module.session.model.PatientAddressBean;
import com.alleno.ntsy_hospital.module.session.model.WorkOrderBean;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.utils.DateUtils;
import com.alleno.ntsy_hospital.utils.TimePickerHelper;
import com.alleno.ntsy_hospital.widget.PatientApi;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.PermissionRequest;
import com.alleno.txutils.util.StringUtils;
import com.alleno.txutils.util.ToastUtils;
import com.netease.nim.uikit.utils.MessageDataEx;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @desc 聊天页面的患者面板信息
 */
public class PatientInfoBoardView extends FrameLayout implements View.OnClickListener {
    private Context context;
    /**
     * Holds only the latest request, either the work-order fetch or the appointment commit, so
     * hide() cancels whichever was started last.
     */
    private ApiCall mCall;
    private TextView tvPatientInfo;
    private TextView tvPatientPhone;
    private TextView tvPatientServiceName;
    private TextView tvPatientAppointmentTime;
    private TextView tvPatientServiceAddress;
    private ImageView ivEditAppointmentTime;
    private TextView tvOfflineServiceName;
    private TextView tvKeyOfflineServiceLeft;
    private TextView tvOfflineServiceLeft;
    private Group groupOffline;
    private Group groupOfflineFold;
    private Group groupOnline;
    private ImageView ivFold;
    private TextView tvFold;
    private LinearLayout llFold;
    private String mOrderNo;
    /**
     * The countdown subscription; it is non-null only while online time mode is active or after a
     * detach has unsubscribed it without clearing it.
     */
    private Subscription subscription;
    private String sessionId;

    private IMGroupExtraBean.DataBean.ConversationBean mConversation;

    /**
     * Two-argument constructor used when the view is inflated from XML; all child lookups happen
     * here, so views are ready before show() is called.
     */
    public PatientInfoBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Inflates with this as the parent, so the layout's children become children of this
        // FrameLayout and the findViewById calls below search them.
        View view = View.inflate(context, R.layout.layout_patient_info_board, this);
        tvPatientInfo = view.findViewById(R.id.tv_patient_info);
        tvPatientPhone = view.findViewById(R.id.tv_phone);
        tvPatientServiceName = view.findViewById(R.id.tv_service_name);
        tvPatientAppointmentTime = view.findViewById(R.id.tv_appointment_time);
        tvPatientServiceAddress = view.findViewById(R.id.tv_service_address);
        ivEditAppointmentTime = view.findViewById(R.id.iv_edit_appointment_time);
        tvOfflineServiceName = view.findViewById(R.id.tv_offline_service_name);
        tvKeyOfflineServiceLeft = view.findViewById(R.id.tv_key_offline_service_left);
        tvOfflineServiceLeft = view.findViewById(R.id.tv_offline_service_left);
        groupOffline = view.findViewById(R.id.group_offline);
        groupOfflineFold = view.findViewById(R.id.group_offline_fold);
        groupOnline = view.findViewById(R.id.group_online);
        ivFold = view.findViewById(R.id.iv_fold);
        tvFold = view.findViewById(R.id.tv_fold);
        llFold = view.findViewById(R.id.ll_fold);
        view.findViewById(R.id.tv_show_patient).setOnClickListener(this);
        llFold.setOnClickListener(this);
    }

    /**
     * Makes the panel visible before loading, so the panel stays visible even when no conversation
     * is found for the session.
     */
    public void show(String sessionId) {
        setVisibility(VISIBLE);
        initPatientInfoBoard(sessionId);
    }

    /**
     * Stops any pending network callback and the countdown as well as hiding, so no later callback
     * writes into the hidden panel.
     */
    public void hide() {
        setVisibility(GONE);
        if (mCall != null) {
            mCall.cancel();
        }
        stopCountdown();
    }

    /**
     * Clears the field after unsubscribing; that null is how onAttachedToWindow tells a deliberate
     * stop from a detach.
     */
    private void stopCountdown() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only after a detach: onDetachedFromWindow unsubscribes but keeps the field,
        // while stopCountdown nulls it. So after hide() or a fresh show() nothing restarts.
        // loadOnlineService rebuilds the countdown from the kept mConversation.
        if (subscription != null && subscription.isUnsubscribed() && mConversation != null) {
            loadOnlineService();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDetachedFromWindow();
    }

    private void initPatientInfoBoard(String sessionId) {
        this.sessionId = sessionId;
        // Stops the previous session's timer first, so it cannot keep writing even if the new
        // session is offline or has no conversation.
        stopCountdown();
        mConversation = MessageDataEx.getConversation(sessionId);
        Logger.log(JsonUtils.toJson(mConversation));
        // With no conversation the method returns before either mode runs, leaving the panel's
        // views as they were.
        if (mConversation == null) {
            return;
        }
        mOrderNo = mConversation.getOrder_no();
        // Only type "1" is treated as online; any other value, including null, takes the offline
        // path.
        if (TextUtils.equals("1", mConversation.getType())) {
            // 在线
            loadOnlineService();
        } else {
            // 离线
            loadOfflineService();
        }
    }

    /**
     * 显示在线服务
     */
    private void loadOnlineService() {
        groupOffline.setVisibility(GONE);
        groupOfflineFold.setVisibility(GONE);
        groupOnline.setVisibility(VISIBLE);
        // Online mode reuses the tvOfflineService* labels; the service name is only overwritten
        // when non-empty, otherwise the previous text stays.
        if (!TextUtils.isEmpty(mConversation.getSku_name())) {
            tvOfflineServiceName.setText(mConversation.getSku_name());
        }
        // is_control "1" selects message-count mode; any other value selects time mode.
        if (TextUtils.equals("1", mConversation.getIs_control())) {
            Pair leftMsgCountHl = MessageDataEx.getLeftMsgCountHl(sessionId);
            // The pair's first element is the remaining count and its second marks the side, shown
            // as a patient or doctor suffix; for example 5 with the patient marker displays "5
            // (患者)".
            int leftMsgCount = (Integer) leftMsgCountHl.first;
            String textAppend = "patient" == leftMsgCountHl.second ? "(患者)" : "(医生)";
            tvKeyOfflineServiceLeft.setText("剩余条数");
            tvOfflineServiceLeft.setText(String.format("%d %s", leftMsgCount, textAppend));
        } else {
            tvKeyOfflineServiceLeft.setText("剩余时间");
            // A closed conversation shows a fixed all-zero duration instead of starting a timer.
            if (MessageDataEx.isConversationClosed(sessionId)) {
                // 会话不可用了
                tvOfflineServiceLeft.setText("0天0时0分0秒");
            } else {
                // 倒计时
                String finish_time = mConversation.getFinish_time();
                // With an empty finish time no timer is started and the label keeps its previous
                // text; the first tick only arrives after one second.
                if (!TextUtils.isEmpty(finish_time)) {
                    if (subscription != null && !subscription.isUnsubscribed()) {
                        subscription.unsubscribe();
                    }
                    // Ticks every second on a background scheduler and updates the label on the
                    // main thread. Any earlier countdown is unsubscribed first so repeated show()
                    // calls never stack timers. hide() stops this subscription.
                    subscription = Observable.interval(1000, TimeUnit.MILLISECONDS)
                            .filter(interval -> !((Activity) context).isDestroyed()).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(interval -> {
                                if (tvOfflineServiceLeft != null) {
                                    String countDownText = DateUtils.getCountdownText(finish_time);
                                    tvOfflineServiceLeft.setText(countDownText);
                                }
                            });
                }
            }
        }


    }


    /**
     * 显示离线服务
     */
    private void loadOfflineService() {
        // The fold group is made visible here, so offline details start expanded whenever this
        // mode loads.
        groupOffline.setVisibility(VISIBLE);
        groupOfflineFold.setVisibility(VISIBLE);
        groupOnline.setVisibility(GONE);

        mCall = PatientApi.getWorkOrder(mOrderNo, new BaseNetworkCallback<HttpResultNew<WorkOrderBean>>() {
            @Override
            public void onSuccess(HttpResultNew<WorkOrderBean> hrn) {
                // Only code 0 counts as success; any other code is routed to onError, which hides
                // the whole panel.
                if (hrn.getCode() == 0) {
                    WorkOrderBean data = hrn.getData();
                    PatientAddressBean patientAddressBean = data.getAddress();
                    String gender = "";
                    // Sex "0" maps to female and "1" to male; any other value leaves gender empty.
                    // For example name, "1" and age "30" give "name 男 30岁".
                    if (TextUtils.equals("0", data.getPatient_sex())) {
                        gender = "女";
                    } else if (TextUtils.equals("1", data.getPatient_sex())) {
                        gender = "男";
                    }
                    String patientInfo = String.format("%s %s %s岁", data.getPatient_name(), gender, data.getPatient_age());
                    tvPatientInfo.setText(StringUtils.nullToEmpty(patientInfo));
                    tvPatientServiceName.setText(StringUtils.nullToEmpty(data.getSku_name()));
                    setAppointmentTime(data.getReserve_order_date());
                    data.getReserve_order_status();
                    if (patientAddressBean != null) {
                        // The address parts are joined with no separators in province, city,
                        // county, detail, house-number order.
                        String address = String.format("%s%s%s%s%s", patientAddressBean.getProvince(), patientAddressBean.getCity(), patientAddressBean.getCounty(), patientAddressBean.getDetail_address(), patientAddressBean.getHouse_number());
                        tvPatientServiceAddress.setText(StringUtils.nullToEmpty(address));
                        tvPatientPhone.setText(StringUtils.nullToEmpty(patientAddressBean.getPhone()));
                        // The dial listener is only attached when a phone number exists, so an
                        // empty number leaves the label inert.
                        if (!TextUtils.isEmpty(patientAddressBean.getPhone())) {
                            tvPatientPhone.setOnClickListener(v -> {
                                // ACTION_DIAL opens the dialer with the number filled in, and
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a
                                // non-Activity context.
                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + patientAddressBean.getPhone()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                // After opening the dialer, the tap also requests CALL_PHONE; on
                                // grant the dialer is opened again with the same number, and on
                                // denial a toast is shown.
                                PermissionRequest.of(Manifest.permission.CALL_PHONE)
                                        .setGrantListener(new PermissionRequest.GrantListener() {
                                            @Override
                                            public void onGranted() {
                                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                                        Uri.parse("tel:" + patientAddressBean.getPhone()));
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(intent);
                                            }

                                            @Override
                                            public void onDenied() {
                                                Toast.makeText(context, "调用系统电话被禁止", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            });
                        }
                        // The edit-time listener is attached only when the work order has an
                        // address, so without one the edit icon does nothing.
                        ivEditAppointmentTime.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickAndCommitTime();
                            }
                        });
                    }
                } else {
                    onError(new TxException(hrn));
                }
            }

            @Override
            public void onError(TxException e) {
                // Any failure, whether transport or a non-zero code, hides the panel and cancels
                // the countdown.
                hide();
            }
        });
    }

    private void pickAndCommitTime() {
        // The label holds "yyyy-MM-dd HH:mm" from setAppointmentTime, so ":00" is appended to give
        // the seconds form; a label ending in 09:30 becomes 09:30:00. An empty label starts the
        // picker at the current time.
        String str_app_time = tvPatientAppointmentTime.getText().toString();
        TimePickerHelper timePickerHelper = new TimePickerHelper(context);
        String time_now = DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm");
        if (TextUtils.isEmpty(str_app_time)) {
            str_app_time = time_now;
        } else {
            str_app_time += ":00";
        }
        // Passes the current time and the starting value built above into the picker; the callback
        // receives the chosen time as minute-precision text.
        timePickerHelper.createTimePicker(
                3,
                time_now,
                null,
                str_app_time,
                (time, view) -> {
                    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date_parsed = null;
                    try {
                        date_parsed = timeFormat.parse(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Only a time that parses and is not after now is rejected; a toast is shown
                    // and the picker is reopened recursively until a later time is chosen. A time
                    // that fails to parse goes to commit without this check.
                    if (date_parsed == null || date_parsed.after(new Date())) {
                        commitAppointmentTime(time + ":00");
                    } else {
                        ToastUtils.showLongGlobal("预约时间不能早于当前时间，请重新选择");
                        pickAndCommitTime();
                    }
                });
    }

    private void commitAppointmentTime(String time) {
        // Replaces mCall, so a later hide() cancels this commit instead of the original work-order
        // fetch.
        mCall = PatientApi.getOrderByNoAndDate(mOrderNo, time,
                new BaseNetworkCallback<HttpResultNew>() {
                    @Override
                    public void onSuccess(HttpResultNew hrn) {
                        if (hrn.getCode() == 0) {
                            if (tvPatientAppointmentTime != null) {
                                // Runs only on code 0, so the label changes only after the server
                                // accepts the new time; setAppointmentTime drops the ":00" seconds
                                // again.
                                setAppointmentTime(time);
                                ToastUtils.showShortGlobal("预约时间成功");
                            }
                        } else {
                            onError(new TxException(hrn));
                        }
                    }

                    @Override
                    public void onError(TxException e) {
                        // Failures, including non-zero codes routed here, only show a toast; the
                        // label keeps the old time.
                        ToastUtils.showShortGlobal(e.getDetailMessage());
                    }
                });
    }

    private void setAppointmentTime(String reserve_order_date) {
        // An empty value leaves the label unchanged rather than clearing it.
        if (!TextUtils.isEmpty(reserve_order_date)) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // DateFormat.parse reads from the start and ignores trailing text, so a server
                // value with seconds, such as one ending 09:30:00, is shown as 09:30.
                Date date_reserve = simpleDateFormat.parse(reserve_order_date);
                tvPatientAppointmentTime.setText(simpleDateFormat.format(date_reserve));
            } catch (ParseException e) {
                // Text that does not match the pattern is shown as it arrived.
                tvPatientAppointmentTime.setText(reserve_order_date);
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_fold) {
            // The fold state is read back from the label text: "展开" means currently folded, so the
            // click expands and flips the label and arrow, and any other text folds.
            if (tvFold.getText().toString().equals("展开")) {
                groupOfflineFold.setVisibility(VISIBLE);
                tvFold.setText("收起");
                ivFold.setImageResource(R.mipmap.ic_arrow_up_gray);
            } else {
                groupOfflineFold.setVisibility(GONE);
                tvFold.setText("展开");
                ivFold.setImageResource(R.mipmap.ic_arrow_down_gray);
            }
        } else if (id == R.id.tv_show_patient) {
            // Without an order number the click does nothing; otherwise the order number is
            // formatted into the page URL opened in MDTWebActivity.
            if (!TextUtils.isEmpty(mOrderNo)) {
                String url = String.format("exampledoctor://unimp?appid=__UNI__XXXXXXX&url=/pages/service/detail?order_no=%s", mOrderNo);
                HybridActivityParams params = new HybridActivityParams().setUrl(url);
                MDTWebActivity.start(context, params);
            }
        }
    }
}
