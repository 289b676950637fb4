/*
 * Returns the external-storage root by delegating to StorageUtils.getRootDirectory.
 */
package com.alleno.txutils.util;

import java.io.File;

/**
 * 路径工具
 */
public class PathUtils {

    public static File getRootDir() {
        return StorageUtils.getRootDirectory();
    }
}
