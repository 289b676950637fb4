// Stand-in for Boxing (com.bilibili.boxing.loader.IBoxingCallback): told whether a raw image was shown.
package com.bilibili.boxing.loader;

public interface IBoxingCallback {
    void onSuccess();

    void onFail(Throwable t);
}
