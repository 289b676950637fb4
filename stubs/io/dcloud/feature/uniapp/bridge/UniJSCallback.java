// Stand-in for DCloud uni-app io.dcloud.feature.uniapp.bridge.UniJSCallback: the mini program's callback for a module call.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
