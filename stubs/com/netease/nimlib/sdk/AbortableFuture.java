// Stand-in for the NetEase IM SDK (com.netease.nimlib): the InvocationFuture of a login.
package com.netease.nimlib.sdk;

/**
 * Unlike the SDK interface, there is no abort method here.
 */
public interface AbortableFuture<T> extends InvocationFuture<T> {
}
