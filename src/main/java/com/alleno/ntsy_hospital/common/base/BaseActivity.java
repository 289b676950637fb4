/*
 * Base activity that tracks network calls, can register with the default EventBus, and checks for
 * a logged-in user. beforeOnCreate creates the call list. init then shows the config dialog for
 * this class and registers with EventBus if a subclass asked for it. onDestroy cancels the calls
 * in mCallList and mCall, and drops any EventBus registration, so requests added through addCall
 * end with the page.
 */
package com.alleno.ntsy_hospital.common.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.utils.AppConfigUtils;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.model.TxUser;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * activity 公共基类
 * <p>
 */
public abstract class BaseActivity extends BaseTxActivity {
    //网络请求
    protected ApiCall mCall;

    /**
     * Calls added through addCall; onDestroy cancels each one and then clears the list.
     */
    protected ArrayList<ApiCall> mCallList;

    //是否注册EventBus
    private boolean isEventBusEnabled = false;

    /**
     * Set only by checkLogin; stays null until that method runs.
     */
    protected TxUser currentUser;

    @Override
    protected void beforeOnCreate(Bundle savedInstance) {
        // Created before the parent's setup, so addCall works from the earliest lifecycle step.
        mCallList = new ArrayList<>();
        super.beforeOnCreate(savedInstance);
        setAppTheme();
    }

    @Override
    protected void init() {
        //获取配置信息
        initAppConfig();
        // setEventBusEnabled must be called before init runs, or registration is skipped.
        if (isEventBusEnabled) {
            EventBus.getDefault().register(this);
        }
        super.init();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    //设置是否注册eventBus
    public void setEventBusEnabled() {
        this.isEventBusEnabled = true;
    }

    private void setAppTheme() {
    }

    /**
     * 获取配置
     */
    private void initAppConfig() {
        // The simple class name is the key passed to showDialogConfig, so each subclass gets its
        // own config lookup.
        String className = getClass().getSimpleName();
        if (!TextUtils.isEmpty(className)) {
            AppConfigUtils.showDialogConfig(this, className);
        }
    }

    @Override
    protected void onDestroy() {
        if (mCallList != null && mCallList.size() > 0) {
            for (ApiCall call : mCallList) {
                call.cancel();
            }
            mCallList.clear();
        }
        if (mCall != null) {
            mCall.cancel();
        }
        // The isRegistered check keeps unregister from being called on an instance that never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 登录检测
     *
     * @return 是否有效
     */
    protected boolean checkLogin() {
        // When no user is in the session, the page shows a toast and finishes itself, and the
        // method returns false so the caller can stop its setup.
        currentUser = SessionManager.getCurrentUser();
        if (currentUser == null) {
            toast(getString(R.string.login_first));
            finish();
            return false;
        }
        return true;
    }

    /**
     * 加载状态变化，子类按需处理
     */
    public void onLoadingChanged(int state) {
    }

    /**
     * 网络重试，子类按需处理
     */
    public void onNetworkRetry() {
    }

    /**
     * 添加网络请求，结束时自动销毁
     */
    protected final void addCall(ApiCall call) {
        // Recreates the list if it is null, so calls added before beforeOnCreate are not lost.
        if (mCallList == null) {
            mCallList = new ArrayList<>();
        }
        mCallList.add(call);
    }
}
