// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): registry of UserInfoObservers.
package com.netease.nim.uikit.api.model.user;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserInfoObservable {
    /**
     * Observers are only kept here and are never notified, unlike in the kit.
     */
    private final List<UserInfoObserver> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(UserInfoObserver observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }
}
