// Stand-in for the NetEase IM SDK (com.netease.nimlib): entry point; services are served by the
// in-process NimServer.
package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * Instantiates the given class itself; the SDK supplies its own service implementations.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no NIM service " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    public static StatusCode getStatus() {
        return NimServer.get().status;
    }

    /** No status-bar notification is shown here. */
    public static void toggleNotification(boolean on) {
    }
}
