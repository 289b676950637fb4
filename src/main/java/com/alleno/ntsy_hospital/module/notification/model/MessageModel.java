package com.alleno.ntsy_hospital.module.notification.model;

/**
 * 通知列表的一行
 */
public class MessageModel {
}
