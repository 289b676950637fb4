/*
 * Holds one static Handler registered by the running certificate flow and forwards messages to it.
 * Registering a new flow replaces the old one.
 */
package cn.org.bjca.sdk.core.v3.flow;

import android.os.Handler;
import android.os.Message;

/**
 * 证书流程页面与发起方之间的结果通道：保存当前流程的 Handler
 */
public final class CallbackHelper {

    private static Handler handler;

    static void register(Handler downloadHandler) {
        handler = downloadHandler;
    }

    /**
     * 8001 结果字符串，8002/8003 NetBean；没有登记的流程时丢弃
     */
    public static void send(int what, Object obj) {
        if (handler != null) {
            Message message = handler.obtainMessage(what, obj);
            handler.sendMessage(message);
        }
    }
}
