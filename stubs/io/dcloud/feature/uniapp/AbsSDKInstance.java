// Stand-in for DCloud uni-app io.dcloud.feature.uniapp.AbsSDKInstance: one running mini program page. It calls the
// registered modules' @UniJSMethod methods as the mini program's JS would, and passes activity results to the
// modules it created.
package io.dcloud.feature.uniapp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.common.WXException;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AbsSDKInstance {
    private final Context context;
    private final Map<String, UniModule> modules = new HashMap<>();

    public AbsSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** uni.requireNativePlugin(module)[method](args, callback): runs on the main thread when the method asks for it. */
    public void callModuleMethod(String module, String method, final JSONObject args, final UniJSCallback callback) throws WXException {
        final UniModule instance = moduleInstance(module);
        final Method target = findMethod(instance.getClass(), module, method);
        Runnable call = () -> {
            try {
                target.invoke(instance, args, callback);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(module + "." + method, e);
            }
        };
        // Without uiThread the method runs on the caller's thread here; Weex runs such methods on
        // its JS thread.
        if (target.getAnnotation(UniJSMethod.class).uiThread() && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(call);
        } else {
            call.run();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (UniModule m : modules.values()) m.onActivityResult(requestCode, resultCode, data);
    }

    private UniModule moduleInstance(String module) throws WXException {
        UniModule instance = modules.get(module);
        if (instance != null) return instance;
        Class<? extends UniModule> type = UniSDKEngine.getModule(module);
        if (type == null) throw new WXException("module not registered: " + module);
        try {
            instance = type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new WXException("cannot create module " + module + ": " + e);
        }
        instance.mUniSDKInstance = this;
        modules.put(module, instance);
        return instance;
    }

    private static Method findMethod(Class<?> type, String module, String method) throws WXException {
        for (Method m : type.getMethods()) {
            // Only two-parameter methods match here; the real bridge converts the JS arguments to
            // whatever parameters the method declares.
            if (m.getName().equals(method) && m.isAnnotationPresent(UniJSMethod.class) && m.getParameterTypes().length == 2) return m;
        }
        throw new WXException("no @UniJSMethod " + method + " in module " + module);
    }
}
