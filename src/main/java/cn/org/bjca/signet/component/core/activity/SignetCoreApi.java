/*
 * Starts one component operation. The callback is kept in a static field of SignetCoreApiActivity,
 * its bundle becomes the intent extras, and that activity runs the flow and reports back through
 * the callback.
 */
package cn.org.bjca.signet.component.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.org.bjca.signet.component.core.callback.SignetBaseCallBack;
import cn.org.bjca.signet.component.core.config.SignetCoreApiConfig;

/**
 * 组件功能入口：保存回调并打开 SignetCoreApiActivity 执行回调对应的流程，结果经回调的 onSignetResult 返回
 */
public class SignetCoreApi {

    public static void useCoreFunc(SignetBaseCallBack callBack) {
        // 同一时间只执行一个请求，结果返回(clearData)后才能发起下一个
        if (SignetCoreApiConfig.isUsing) {
            // While a request is running, the call returns here without starting anything and
            // without invoking the callback.
            return;
        }
        SignetCoreApiConfig.isUsing = true;
        // Stored before the activity starts because onCreate reads it when wiring the web adapter
        // and finishWithResult reads it at the end.
        SignetCoreApiActivity.baseCallBack = callBack;
        Context context = callBack.getContext();
        Intent intent = new Intent(context, SignetCoreApiActivity.class);
        intent.putExtras(callBack.getBundle());
        // An application or service context cannot start an activity outside a task, so the
        // new-task flag is added only for non-activity contexts.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
