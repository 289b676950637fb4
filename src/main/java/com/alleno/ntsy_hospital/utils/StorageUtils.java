/*
 * Builds the list of storage root paths a caller can choose from.
 */
package com.alleno.ntsy_hospital.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储路径
 */
public class StorageUtils {

    /**
     * 可用的存储根目录，外部存储在前
     *
     * @param removable 是否包括外部（可移除）存储
     */
    public static List<String> getStoragePaths(Context context, boolean removable) {
        List<String> paths = new ArrayList<>();
        // The external root is added only when it is requested and mounted. Otherwise the list
        // holds at most the app's files directory and can even be empty.
        if (removable && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        File files = context.getFilesDir();
        if (files != null) {
            paths.add(files.getAbsolutePath());
        }
        return paths;
    }
}
