/*
 * Carries a custom notification for an audio/video call: an int id plus an extra block (Param)
 * with call type, status, sender info and RTC init parameters. The sender info and RTC parameters
 * are held as raw Gson JsonObjects. The constants give the audio/video id (1000) and five
 * call-state codes, 1001 to 1005.
 */
package com.alleno.ntsy_hospital.module.session.model;

import com.google.gson.JsonObject;

/**
 * 自定义通知
 *
 */
public class CustomNotificationParams {

    // 音视频
    public static final int CN_ID_AV = 1000;

    /**
     * Each call-state code is a distinct int one above the last, so a receiver can tell the states
     * apart with a single comparison.
     */
    public static final int TYPE_CV_ACCEPT = 1001;
    public static final int TYPE_CV_REFUSE = 1002;
    public static final int TYPE_CV_CANCEL = 1003;
    public static final int TYPE_CV_REQUEST = 1004;//发起请求
    public static final int TYPE_CV_HANGUP = 1005;

    /**
     * Set only through the constructor. The code here has no getter or setter for it.
     */
    private int id;

    private Param cus_extra;

    public CustomNotificationParams(int id) {
        this.id = id;
    }

    /**
     * Creates the extra block lazily, so callers can write getCus_extra().setCv_status(...)
     * without a null check. After setCus_extra(null), the next call here creates a fresh empty
     * Param.
     */
    public Param getCus_extra() {
        if (cus_extra == null) {
            cus_extra = new Param();
        }
        return cus_extra;
    }

    public void setCus_extra(Param cus_extra) {
        this.cus_extra = cus_extra;
    }

    /**
     * A non-static inner class, so every Param is bound to an enclosing CustomNotificationParams
     * instance and must be created through one.
     */
    public class Param {
        private String cv_call_type;//通话类型
        private int cv_status;//状态
        private JsonObject cv_sender_info;//发送者信息
        private JsonObject rtcInitParam;

        public String getCv_call_type() {
            return cv_call_type;
        }

        public void setCv_call_type(String cv_call_type) {
            this.cv_call_type = cv_call_type;
        }

        public int getCv_status() {
            return cv_status;
        }

        public void setCv_status(int cv_status) {
            this.cv_status = cv_status;
        }

        public JsonObject getCv_sender_info() {
            return cv_sender_info;
        }

        public void setCv_sender_info(JsonObject cv_sender_info) {
            this.cv_sender_info = cv_sender_info;
        }

        public JsonObject getRtcInitParam() {
            return rtcInitParam;
        }

        public void setRtcInitParam(JsonObject rtcInitParam) {
            this.rtcInitParam = rtcInitParam;
        }
    }
}
