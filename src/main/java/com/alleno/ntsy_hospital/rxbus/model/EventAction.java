/*
 * Payload posted through RxBus: subscribers compare id with the constant names declared here, and
 * msg carries optional data of any type.
 */
package com.alleno.ntsy_hospital.rxbus.model;

public class EventAction {

    /**
     * 记录id，方便判断事件
     */
    public String id;

    /**
     * Neither constructor sets currentPos or clickPos, so they stay 0 until assigned directly.
     */
    public int currentPos;

    public int clickPos;

    public Object msg;
    /**
     * EventAction
     */
    public static final String EventHomeTabPos = "EventHomeTabPos";
    public static final String EventIMStatus = "EventIMStatus";
    public static final String EventUnBindDevice = "EventUnBindDevice";
    public static final String EventBindDeviceSuccess = "EventBindDeviceSuccess";
    public static final String EventApplyBindDeviceSuccess = "EventApplyBindDeviceSuccess";
    public static final String EventBindDeviceVerify = "EventBindDeviceVerify";
    public static final String EventFinishStatement = "EventFinishStatement";
    public static final String EventChangeCYYMessage = "EventChangeCYYMessage";
    public static final String EventLoginSuccess = "EventLoginSuccess";
    public static final String EventChangeWorkStatus = "EventChangeWorkStatus";


    /**
     * Leaves msg null.
     */
    public EventAction(String id) {
        this.id = id;
    }

    public EventAction(String id, Object msg) {
        this.id = id;
        this.msg = msg;
    }

}
