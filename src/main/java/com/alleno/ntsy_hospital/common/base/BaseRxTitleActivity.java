package com.alleno.ntsy_hospital.common.base;

import rx.j;

/**
 * 描述：Rx订阅Activity基类
 */
public abstract class BaseRxTitleActivity extends BaseTitleActivity {
    protected rx.f.b_2 subscriptions = new rx.f.b_2();                //订阅器


    /**
     * Each subscription added here goes into the same container, which is called again after
     * super.onDestroy.
     */
    protected void addSubscription(j targetSubscription) {
        subscriptions.a(targetSubscription);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.a();
    }
}
