// Stand-in for DSBridge-Android, X5 variant (wendu.dsbridge.DWebView): a Tencent X5 WebView that lets the page
// call the @JavascriptInterface methods of the registered objects (sync `name(Object)` or async
// `name(Object, CompletionHandler)`) through window._dsbridge.call, and calls the page's registered handlers
// through window._handleMessageFromNative (queued until the page's dsbridge.js says dsinit); it answers the
// page's _dsb.hasNativeMethod and _dsb.closePage itself.
package wendu.dsbridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DWebView extends WebView {
    private static final String BRIDGE_NAME = "_dsbridge";
    private static final String LOG_TAG = "dsBridge";

    /** Told when the page calls a native method that no registered object has. */
    public interface MethodErrorListener {
        void onMethodInvokeError(int code);
    }

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<String> callInfoList = new ArrayList<>();
    private int callID = 0;
    private MethodErrorListener methodErrorListener;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return invoke(methodName, argStr);
            }
        }, BRIDGE_NAME);
    }

    public void setMethodErrorListener(MethodErrorListener listener) {
        this.methodErrorListener = listener;
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
        }
    }

    /**
     * The handler is dropped; DSBridge keeps it under the callbackId and calls it when the page's
     * _dsb.returnValue brings the answer back.
     */
    public synchronized <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        int id = ++callID;
        JSONObject info = new JSONObject();
        try {
            info.put("method", method);
            info.put("callbackId", id);
            info.put("data", new JSONArray(args == null ? new ArrayList<>() : Arrays.asList(args)).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        if (callInfoList != null) {
            callInfoList.add(info.toString());
        } else {
            dispatch(info.toString());
        }
    }

    @Override
    public void loadUrl(String url) {
        synchronized (this) {
            callInfoList = new ArrayList<>();
        }
        super.loadUrl(url);
    }

    private void dispatch(String info) {
        evaluate("window._handleMessageFromNative(" + info + ")");
    }

    private void evaluate(String script) {
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    private synchronized void dsinit() {
        if (callInfoList != null) {
            for (String info : callInfoList) {
                dispatch(info);
            }
            callInfoList = null;
        }
    }

    private String invoke(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
            if ("_dsb.dsinit".equals(methodName)) {
                dsinit();
                return ret.put("code", 0).toString();
            }
            if ("_dsb.returnValue".equals(methodName)) {
                // no call here waits for the page's answer: every callHandler passes no OnReturnValue
                return ret.put("code", 0).toString();
            }
            if ("_dsb.hasNativeMethod".equals(methodName)) {
                JSONObject d = args.optJSONObject("data");
                String type = d == null ? "all" : d.optString("type", "all");
                String full = d == null ? "" : d.optString("name");
                Object t = javaScriptNamespaceInterfaces.get(full.lastIndexOf('.') < 0 ? "" : full.substring(0, full.lastIndexOf('.')));
                String n = full.substring(full.lastIndexOf('.') + 1);
                boolean has = t != null && ((!"syn".equals(type) && find(t, n, true) != null)
                        || (!"asyn".equals(type) && find(t, n, false) != null));
                return ret.put("code", 0).put("data", has).toString();
            }
            if ("_dsb.closePage".equals(methodName)) {
                // This stub always finishes the Activity; DSBridge first asks a
                // JavascriptCloseWindowListener, which can keep the page open.
                if (getContext() instanceof Activity) {
                    mainHandler.post(((Activity) getContext())::finish);
                }
                return ret.put("code", 0).toString();
            }
            int dot = methodName.lastIndexOf('.');
            String namespace = dot < 0 ? "" : methodName.substring(0, dot);
            String name = methodName.substring(dot + 1);
            Object target = javaScriptNamespaceInterfaces.get(namespace);
            Object data = args.opt("data");
            if (data == JSONObject.NULL) {
                data = null;
            }
            String callback = args.optString("_dscbstub", null);
            Method method = target == null ? null : find(target, name, callback != null);
            if (method == null) {
                Log.e(LOG_TAG, "Js bridge called, but can't find a corresponded JavascriptInterface method: " + methodName);
                if (methodErrorListener != null) {
                    mainHandler.post(() -> methodErrorListener.onMethodInvokeError(-1));
                }
                return ret.toString();
            }
            if (method.getParameterTypes().length == 2) {
                method.invoke(target, data, (CompletionHandler<Object>) value -> complete(callback, value));
                ret.put("code", 0);
            } else {
                Object value = method.getParameterTypes().length == 1 ? method.invoke(target, data) : method.invoke(target);
                ret.put("code", 0);
                ret.put("data", value == null ? JSONObject.NULL : value);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Call failed: " + methodName, e);
        }
        return ret.toString();
    }

    private Method find(Object target, String name, boolean async) {
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            Class<?>[] p = m.getParameterTypes();
            if (async && p.length == 2 && p[1] == CompletionHandler.class) {
                return m;
            }
            // This stub also matches zero-argument methods and a single parameter of any type;
            // DSBridge looks up only name(Object) and name(Object, CompletionHandler).
            if (!async && p.length <= 1) {
                return m;
            }
        }
        return null;
    }

    private void complete(String callback, Object value) {
        if (callback == null) {
            return;
        }
        try {
            JSONObject ret = new JSONObject();
            ret.put("code", 0);
            ret.put("data", value == null ? JSONObject.NULL : value);
            evaluate("try{" + callback + "(" + ret + ".data);delete window." + callback + "}catch(e){}");
        } catch (JSONException e) {
            Log.e(LOG_TAG, "complete failed", e);
        }
    }
}
