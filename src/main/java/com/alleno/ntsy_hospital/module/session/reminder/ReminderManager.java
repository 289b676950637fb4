/*
 * Eager singleton that writes the unread count to the launcher badge through MessageDataEx, using
 * the context held by TxManager.
 */
package com.alleno.ntsy_hospital.module.session.reminder;

import com.alleno.txutils.TxManager;
import com.netease.nim.uikit.utils.MessageDataEx;

/**
 * 会话未读数提醒：显示在桌面角标上
 */
public class ReminderManager {

    private static final ReminderManager instance = new ReminderManager();

    public static ReminderManager getInstance() {
        return instance;
    }

    public void updateSessionUnreadNum(int unreadNum) {
        MessageDataEx.setHWBadgeNum(TxManager.getInstance().getContext(), unreadNum);
    }
}
