package com.alleno.txutils.network.model;

/**
 * 发送消息的参数（以JSON提交）
 */
public class SendMessageParams {
}
