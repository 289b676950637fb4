/*
 * Abstract base activity that fixes the start-up order for every subclass screen. beforeOnCreate
 * runs ahead of super.onCreate, then a duplicate launcher start is closed, afterOnCreate runs, the
 * layout is set, ButterKnife binds the views, and init calls initView then initData. Subclasses
 * choose the layout through getViewByXml and the title-bar choice through hasTitleBar. It also
 * pairs MobclickAgent resume and pause calls, unsubscribes the shared subscription field on
 * destroy, and offers toast, log and activity-start helpers.
 */
package com.alleno.ntsy_hospital.common.base;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.contract.ViewInitializer;
import com.alleno.ntsy_hospital.module.setting.activity.StatementActivity;
import com.alleno.ntsy_hospital.utils.KeyboardUtils;
import com.alleno.ntsy_hospital.utils.ToastUtils;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;

public abstract class BaseTxActivity extends AppCompatActivity implements ViewInitializer {

    /**
     * Public slot for one Rx subscription; onDestroy unsubscribes it if it is still active.
     */
    public Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so overrides run before the framework's own creation work
        // and before any view exists.
        beforeOnCreate(savedInstanceState);
        Logger.debug("--当前活动-- " + getClass().getName());
        super.onCreate(savedInstanceState);
        // 不是任务栈根部且由桌面图标启动时直接结束，避免重复打开
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                // Returning here skips afterOnCreate, the layout, view binding and init, so a
                // finishing duplicate never builds its screen.
                return;
            }
        }
        afterOnCreate(savedInstanceState);
        // A layout id of 0 means no layout is set here; ButterKnife.bind and init still run.
        if (getViewByXml() != 0) {
            if (hasTitleBar()) {
                // With a title bar, only the shared title root layout is set here and setTitleView
                // is the hook that fills it; this branch does not inflate the getViewByXml layout.
                setContentView(R.layout.activity_root_title);
                setTitleView();
            } else {
                setContentView(getViewByXml());
            }
        }
        // Binding must follow setContentView so the annotated views can be found, and init comes
        // after it so initView sees bound fields.
        ButterKnife.bind(this);
        init();
    }

    protected void init() {
        this.initView();
        this.initData();
    }

    @Override
    public Resources getResources() {
        // Every resource lookup from this activity goes through DensityUtil.adapt, applied to the
        // framework resources.
        return DensityUtil.adapt(this, super.getResources());
    }

    /**
     * 运行在各个属性初始化方法之前
     */
    protected void beforeOnCreate(Bundle savedInstanceState) {
    }

    /**
     * 运行在各个属性初始化方法之后，ViewInitializer之前，例如数据的预处理。
     */
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    public void getIntentData(Intent intent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.release(this);

        // A null field means nothing was registered; the isUnsubscribed check avoids a second
        // unsubscribe.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // StatementActivity is left out of both onResume and onPause reporting, so the two calls
        // stay paired for every other activity.
        if (!(this instanceof StatementActivity)) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!(this instanceof StatementActivity)) {
            MobclickAgent.onPause(this);
        }
    }

    /**
     * 设置标题栏View
     */
    protected void setTitleView() {
    }

    /**
     * 是否包含标题栏
     */
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * activity 跳转
     */
    public void startAnimActivity(Class<?> clz) {
        // Starts the class with a plain explicit intent; no extras or flags are added.
        Intent it = new Intent(this, clz);
        startActivity(it);
    }

    public void startAnimActivity(Intent it) {
        startActivity(it);
    }

    public void toast(String msg) {
        ToastUtils.showShortText(this, msg);
    }

    public void toast(int msg) {
        ToastUtils.showShortResource(this, msg);
    }

    public void toast(TxException txException) {
        // Shows the exception's detail message through the short String overload.
        toast(txException.getDetailMessage());
    }

    /**
     * 长时间toast
     */
    public void toastLong(String msg) {
        // The String overload uses the txutils ToastUtils, while the int overload below uses the
        // app's own ToastUtils.
        com.alleno.txutils.util.ToastUtils.showLong(this, msg);
    }

    public void toastLong(int msg) {
        ToastUtils.showLongResource(this, msg);
    }

    public void log(Object object) {
        Logger.print(object);
    }
}
