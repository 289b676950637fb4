/*
 * Defines a mutable event object holding a type string and an id string, plus shared string
 * constants for router, avatar, group, IM reconnect and audio/video call events. The setters
 * return the same instance, so an event can be built in one chained expression.
 */
package com.alleno.ntsy_hospital.module.message.model;

/**
 * 事件(用于通讯，不是信息)
 */
public class ActionEvent {

    /**
     * 路由事件
     */
    public final static String RouterEvent = "RouterEvent";
    /**
     * 变更头像
     */
    public static final String CHANGE_AVATAR = "272a1861e503d1b1";
    /**
     * 修改群名称
     */
    public static final String MODIFY_GROUP = "201f0b2e24487606";
    /**
     * 退出群/被踢出群
     */
    public static final String QUIT_GROUP = "2d8b7f8e9f8967e5";
    /**
     * 解散群
     */
    public static final String DISMISS_GROUP = "17d3a8b77b97ff39";
    /**
     * 最后一次获取提交分段的时间
     */
    public static final String COMMIT_SECTION = "2h2y345k6k6j2e2";
    /**
     * 重新连接IM,不接受消息
     */
    public static final String RECONNECT_IM = "2h2y345k6k6j7h5";
    /**
     * Shares its leading characters with RECONNECT_IM but ends differently, so the two stay
     * distinct values and callers must compare the whole string.
     */
    public static final String RECONNECT_IM_START = "2h2y345k6k6j722";

    /**
     * 群成员变更,自己退群，别人加群，主任变更
     */
    public static final String GROUP_MEMBER_CHANGE = "a113e2fe09a26502";
    /**
     * 音视频相关
     */
    public static final String CV_unsupported = "CV_unsupported";//当前版本不支持
    public static final String CV_accept = "CV_accept";//接通通话
    public static final String CV_refuse = "CV_refuse";//拒绝通话
    public static final String CV_cancel = "CV_cancel";//取消通话
    public static final String EventHangUp = "EventHangUp";//挂断通话

    public String type;
    public String id;

    /**
     * Leaves type null, so code that reads getType() from an event built this way must handle
     * null.
     */
    public ActionEvent(String id) {
        this.id = id;
    }

    public ActionEvent(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns this, so for example new ActionEvent(id).setType(RouterEvent) gives an event with
     * both fields set.
     */
    public ActionEvent setType(String type) {
        this.type = type;
        return this;
    }

    public String getId() {
        return id;
    }

    public ActionEvent setId(String id) {
        this.id = id;
        return this;
    }
}
