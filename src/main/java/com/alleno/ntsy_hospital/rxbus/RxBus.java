/*
 * Process-wide event bus: post pushes any object into one shared subject, and toObservable returns
 * that stream filtered by class. The subject is a serialized PublishSubject, so posts from several
 * threads are delivered in order, and subscribers see only events posted after they subscribe.
 * getInstance uses double-checked locking on a volatile field.
 */
package com.alleno.ntsy_hospital.rxbus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {

    private volatile static RxBus instance;
    private final Subject subject = new SerializedSubject(PublishSubject.create());

    public static RxBus getInstance() {
        RxBus local = instance;
        if (null == instance) {
            synchronized (RxBus.class) {
                local = instance;
                if (null == instance) {
                    instance = local = new RxBus();
                }
            }
        }
        return local;
    }

    /**
     * 发送事件
     */
    public void post(Object o) {
        subject.onNext(o);
    }


    /**
     * 转换为obervable
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return subject.ofType(eventType);
    }
}
