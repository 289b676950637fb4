/*
 * Tracks live activities in creation order through lifecycle callbacks and moves an activity to
 * the end when it resumes, so the last element is the top activity. Lookups scan from the end, and
 * finishing goes through finishActivity(Activity). Entries leave the list only in
 * onActivityDestroyed, after Android destroys them. All list access is synchronized on the
 * instance.
 */
package com.alleno.txutils.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理：由 TxManager.init 注册到 Application 的生命周期回调
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    private static final AppManager instance = new AppManager();
    /**
     * Only the lifecycle callbacks add or remove entries; every other method reads the list or
     * finishes activities.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return instance;
    }

    public synchronized Activity currentActivity() {
        // Null when no activity is tracked yet or when all of them have been destroyed.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity getCurrentActivity() {
        return currentActivity();
    }

    public Activity getTopActivity() {
        return currentActivity();
    }

    public synchronized Activity findActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Matches the exact class, so a subclass of cls is not found; the topmost match wins.
            if (activities.get(i).getClass().equals(cls)) {
                return activities.get(i);
            }
        }
        return null;
    }

    public Activity getActivity(Class<?> cls) {
        return findActivity(cls);
    }

    /**
     * 按类名（getSimpleName）查找
     */
    public synchronized Activity getActivity(String simpleName) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getSimpleName().equals(simpleName)) {
                return activities.get(i);
            }
        }
        return null;
    }

    public void finishActivity(Activity activity) {
        // Skips null and activities already finishing, so repeated calls never finish the same
        // activity twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public synchronized void finishActivity(Class<?> cls) {
        // Iterates over a copy so the loop never sees the list change while it runs.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 关闭 cls 之上的所有 Activity
     */
    public synchronized void backTo(Class<?> cls) {
        // Walks down from the top, finishing each activity until it reaches one of class cls; if
        // there is none, every activity is finished. Example: with stack A, B, C and cls B, only C
        // is finished.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().equals(cls)) {
                break;
            }
            finishActivity(activity);
        }
    }

    public synchronized void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }

    /**
     * Looks for the process named after the package and reports foreground only when its
     * importance is exactly IMPORTANCE_FOREGROUND. A missing ActivityManager, a null process list
     * or no match all give false.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isAppInBackground(Context context) {
        return !isAppForeground(context);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // 回到前台的 Activity 移到栈顶
        if (activities.remove(activity)) {
            // Re-adding only when remove succeeded keeps activities created before registration
            // out of the list.
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
