/*
 * Runs process-wide setup in onCreate, in a fixed order: key-value storage, utility and crash
 * handlers, analytics pre-init, the avatar helper, the router, the IM kits, session message
 * handling and the mini-program engine. The router is registered by hand in two steps. First,
 * arouter-api's built-in tables are registered reflectively before ARouter.init. Then each ROUTES
 * entry is added as a one-entry activity route group. The static flags coordinate the lock screen
 * across activities, and getContext exposes the application once onCreate has run.
 */
package com.alleno.ntsy_hospital;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alleno.ntsy_hospital.api.UserHelper;
import com.alleno.ntsy_hospital.utils.AvatarUtils2;
import com.alleno.ntsy_hospital.utils.CrashHandler;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.route.RouteConfig;
import com.netease.nim.uikit.api.NimUIKit;
import com.umeng.commonsdk.UMConfigure;
import com.alleno.ntsy_hospital.module.session.SessionHelper;
import com.alleno.ntsy_hospital.module.hybrid.uniapp.UniNavHelper2;
import io.rong.imkit.RongIM;

import java.lang.reflect.Method;

/**
 * 应用入口：进程内只做一次的初始化（路由、小程序引擎、崩溃处理、统计、云信）
 */
public class CustomApplication extends Application {

    /**
     * Set to the Application in onCreate and held for the life of the process; null before that.
     */
    private static Context context;

    /** 手势锁界面是否正在显示 */
    public static boolean isShowLock = false;
    /** 被踢下线，回到前台时去登录页 */
    public static boolean isShowKODialog = false;
    /** 启动后第一次进入首页时弹出手势锁 */
    public static boolean isFirstLunchToShowLock = true;

    /**
     * 路由表：路径 -> 页面。没有注解处理器生成 ARouter$$Group$$xxx，启动时按组登记到 ARouter
     */
    private static final String[][] ROUTES = {
            {"/login/activity", "com.alleno.ntsy_hospital.module.login.LoginActivity"},
            {"/hybrid/web_activity", "com.alleno.ntsy_hospital.module.mdt.MDTWebActivity"},
            {"/setting/pattern_lock", "com.alleno.ntsy_hospital.module.security_verify.LockActivity"},
            {"/contact/dept_list", "com.alleno.ntsy_hospital.module.contacts.activity.ContactDeptListActivity"},
            {"/contact/contact_multi_select", "com.alleno.ntsy_hospital.module.contacts.activity.ContactDeptListActivity"},
            {"/im/contact_info_activity", "com.alleno.ntsy_hospital.module.contacts.activity.RouterContactInfoActivity"},
            {"/person/treatRecord", "com.alleno.ntsy_hospital.module.mdt.MDTWebActivity"},
            {"/home/main", "com.alleno.ntsy_hospital.module.main.activity.HomeActivity"},
    };

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // MMKV must be initialised before any MMKV instance is used, so it comes first.
        MMKV.initialize(this);

        TxManager.getInstance().init(this);
        CrashHandler.getInstance().init(this);
        // 统计：预初始化，不采集、不上报
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "hospital");
        AvatarUtils2.init(this);
        initRouter();
        // 云信界面组件
        NimUIKit.init(this);
        // 会话: 自定义消息解析, 消息视图与 "+" 操作
        SessionHelper.init();
        // 小程序引擎与模块
        UniNavHelper2.initUniMP(this);
        UniNavHelper2.registerUniModule(this);
        // 融云 (患者名片分享)
        RongIM.init(this, "YOUR_RONG_APPKEY");
    }

    private void initRouter() {
        // 没有 arouter-register 插件改写 LogisticsCenter：在 init 前登记 arouter-api 自带的路由（拦截器服务），同插件生成的代码
        try {
            // register is a private method on LogisticsCenter, found and opened through
            // reflection. If it is missing or fails, the exception is only printed, and init goes
            // on without the built-in routes.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            // These class names must match the generated route-table classes exactly, including
            // the $$ separators.
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi");
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must come after the register calls, which fill tables that init reads, and before
        // addRouteGroup, because ARouter.getInstance throws until init has run.
        ARouter.init(this);
        for (final String[] route : ROUTES) {
            try {
                // A page class missing from the build is printed and skipped; the other routes are
                // still registered.
                final Class<?> page = Class.forName(route[1]);
                // The group is the first path segment: splitting /contact/dept_list on / gives "",
                // contact and dept_list, so index 1 is contact. Each path gets its own
                // addRouteGroup call, even when several share a group.
                final String group = route[0].split("/")[1];
                // Each route is an ACTIVITY entry keyed by its full path; the page class and group
                // are resolved before the lambda, which only captures them.
                ARouter.getInstance().addRouteGroup(atlas -> atlas.put(route[0],
                        RouteMeta.build(RouteType.ACTIVITY, page, route[0], group, null, -1, Integer.MIN_VALUE)));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Set only after every route has been attempted, including skipped ones.
        RouteConfig.initialized = true;
        RouteConfig.enabled = true;
    }

    /**
     * 弹出手势锁解锁（已设置手势密码时）
     */
    public static void startShowLock(Activity activity) {
        // Cleared on every call, even when no lock is shown, so the first-launch prompt is
        // attempted at most once per process.
        isFirstLunchToShowLock = false;
        // A blank stored lock code means no gesture password is set, so nothing opens. While
        // isShowLock stays true, later calls start nothing, which prevents a second lock screen on
        // top of the first.
        if (!isShowLock && !TextUtils.isEmpty(UserHelper.getLockCode(activity))) {
            isShowLock = true;
            // Started by class name, the same activity that the /setting/pattern_lock route points
            // to.
            activity.startActivity(new Intent().setClassName(activity, "com.alleno.ntsy_hospital.module.security_verify.LockActivity"));
        }
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 获取当前进程名
     */
    public static String getCurProcessName(Context context) {
        // Matches this process's pid against the running processes and returns null when no entry
        // matches.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }
}
