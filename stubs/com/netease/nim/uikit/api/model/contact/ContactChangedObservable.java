// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): registry of ContactChangedObservers.
package com.netease.nim.uikit.api.model.contact;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactChangedObservable {
    /**
     * Observers are only kept here and are never notified, unlike in the kit.
     */
    private final List<ContactChangedObserver> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(ContactChangedObserver observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }
}
