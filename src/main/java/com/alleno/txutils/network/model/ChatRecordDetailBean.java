package com.alleno.txutils.network.model;

/**
 * 聊天记录详情
 */
public class ChatRecordDetailBean {
}
