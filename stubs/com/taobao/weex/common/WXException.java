// Stand-in for Weex's com.taobao.weex.common.WXException (used by the uni-app runtime): an engine error.
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
