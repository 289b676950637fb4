package com.alleno.ntsy_hospital.module.session.reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话未读数，变化时通知关注者（如底部 Tab 的红点）
 */
public class ReminderManager {

    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(int unreadNum);
    }

    private static final ReminderManager instance = new ReminderManager();

    private final List<UnreadNumChangedCallback> callbacks = new ArrayList<>();
    private int sessionUnreadNum;

    public static ReminderManager getInstance() {
        return instance;
    }

    public void updateSessionUnreadNum(int unreadNum) {
        sessionUnreadNum = unreadNum;
        for (UnreadNumChangedCallback cb : new ArrayList<>(callbacks)) {
            cb.onUnreadNumChanged(unreadNum);
        }
    }

    public int getSessionUnreadNum() {
        return sessionUnreadNum;
    }

    public void registerUnreadNumChangedCallback(UnreadNumChangedCallback cb) {
        if (!callbacks.contains(cb)) {
            callbacks.add(cb);
        }
    }

    public void unregisterUnreadNumChangedCallback(UnreadNumChangedCallback cb) {
        callbacks.remove(cb);
    }
}
