/*
 * Mutable event payload; the sender sets value before posting it on the bus.
 */
package com.alleno.ntsy_hospital.module.personal.event;

/**
 * 个人资料变更事件（RxBus），value 为新的头像地址
 */
public class ProfileInfo {
    public String value;
}
