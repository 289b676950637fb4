package com.netease.nim.uikit.business.session.extension;

/**
 * 自定义消息附件枚举类
 */
public interface CustomAttachmentType {

    /**
     * 系统通知
     */
    int CUS_SYSTEM = 10;

    /**
     * 提示条
     */
    int CUS_TIP = 12;
    /**
     * 普通互动消息
     */
    int CUS_COMMON_INFO = 41;
    /**
     * 音视频通话
     */
    int CUS_AV = 50;
    /**
     * 阅后即焚
     */
    int SnapChat = 2;

    /**
     * 猜拳
     */
    int Guess = 1;
    /**
     * 贴图表情
     */
    int Sticker = 3;

    /**
     * RTS
     */
    int RTS = 4;

    /**
     * 红包
     */
    int RedPacket = 5;

    /**
     * 领取红包
     */
    int OpenedRedPacket = 6;


    /**
     * 就诊人
     */
    int CUS_PATIENT = 30;

    /**
     * 健康问卷
     */
    int CUS_QUESTIONNAIRE = 31;
    /**
     * 生命数字
     */
    int CUS_LIFE = 32;
    /**
     * 名片
     */
    int CUS_BUSINESS_CARD = 33;

    /**
     * Parsed into RegisterAttachment. Values must stay distinct because CustomAttachParser
     * switches on them.
     */
    int CUS_REGISTER = 34;

    /**
     * 电子处方
     */
    int CUS_PRESCRIPTION = 35;

    /**
     * 分享
     */
    int CUS_SHARE = 40;
}
