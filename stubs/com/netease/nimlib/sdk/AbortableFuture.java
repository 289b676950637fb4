// Stand-in for the NetEase IM SDK (com.netease.nimlib): an InvocationFuture that can be aborted (login).
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
