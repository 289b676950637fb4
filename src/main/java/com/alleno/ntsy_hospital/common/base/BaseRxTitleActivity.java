/*
 * Title-bar activity that gathers Rx subscriptions into one CompositeSubscription and unsubscribes
 * them all in onDestroy, so streams started through addSubscription stop with the activity.
 */
package com.alleno.ntsy_hospital.common.base;

import rx.Subscription;

/**
 * 描述：Rx订阅Activity基类
 */
public abstract class BaseRxTitleActivity extends BaseTitleActivity {
    protected rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();                //订阅器


    protected void addSubscription(Subscription targetSubscription) {
        subscriptions.add(targetSubscription);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
    }
}
