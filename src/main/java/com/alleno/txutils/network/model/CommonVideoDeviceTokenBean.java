package com.alleno.txutils.network.model;

/**
 * 视频会诊设备参数
 */

public class CommonVideoDeviceTokenBean extends SessionResult.UserBean {
}
