// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): paths in the app's storage.
package com.netease.nim.uikit.common.util.storage;

import com.netease.nim.uikit.api.NimUIKit;

import java.io.File;

public class StorageUtil {
    public static String getWritePath(String fileName, StorageType type) {
        // Paths go under the app's cache folder here rather than the UIKit's external storage
        // root.
        File dir = new File(NimUIKit.getContext().getCacheDir(), type.getStoragePath());
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }
}
