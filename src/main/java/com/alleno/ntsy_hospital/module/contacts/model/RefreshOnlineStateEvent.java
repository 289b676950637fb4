package com.alleno.ntsy_hospital.module.contacts.model;

/**
 * 刷新医生状态
 */

public class RefreshOnlineStateEvent {

}
