/*
 * Adds onProgress reporting to DataCallback; progress is an int and total is a long.
 */
package com.alleno.txutils.network.callback;

import java.io.File;

/**
 * 下载回调，onSuccess 返回下载完成的文件
 */
public interface DownloadCallback extends DataCallback<File> {

    void onProgress(int progress, long total);
}
