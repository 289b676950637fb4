/*
 * Returns the external-storage root by delegating to StorageUtils.getRootDirectory.
 */
package com.alleno.txutils.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    public static File getRootDir() {
        return StorageUtils.getRootDirectory();
    }
}
