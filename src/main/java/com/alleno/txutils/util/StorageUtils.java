/*
 * Resolves paths on external storage: the root, subdirectories under APP_DIR created on demand, a
 * fixed temp file, and recursive deletion, with several aliases for each.
 */
package com.alleno.txutils.util;

import android.os.Environment;

import java.io.File;

/**
 * 存储目录：根目录为外部存储，应用目录为 根目录/ntsy_hospital
 */
public class StorageUtils {

    private static final String APP_DIR = "ntsy_hospital";

    public static File getRootDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    public static String getBaseDir() {
        return getRootDirectory().getAbsolutePath();
    }

    public static File getStorageDir() {
        return getRootDirectory();
    }

    /**
     * 应用目录下的子目录，不存在时创建
     */
    public static File getDir(String name) {
        File dir = new File(new File(getRootDirectory(), APP_DIR), name);
        if (!dir.exists()) {
            // mkdirs also creates APP_DIR if needed; its result is not checked, so the path is
            // returned either way.
            dir.mkdirs();
        }
        return dir;
    }

    public static File getDirectory(String name) {
        return getDir(name);
    }

    public static File getStorageDirectory(String name) {
        return getDir(name);
    }

    /**
     * 图片裁剪等使用的临时文件
     */
    public static File getCacheFile() {
        // Every call names the same file, so each use replaces the previous contents; only its
        // directory is created.
        return new File(getDir("temp"), "cache.jpg");
    }

    public static boolean isPdfFile(String path) {
        // The suffix test ignores case, so "A.PDF" matches; null gives false.
        return path != null && path.toLowerCase().endsWith(".pdf");
    }

    /**
     * 删除文件或目录（含子文件）
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles gives null for a plain file; children go first because a directory deletes
        // only when empty, and a failed child makes the final delete return false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }
}
