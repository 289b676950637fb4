// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): kinds of app storage.
package com.netease.nim.uikit.common.util.storage;

public enum StorageType {
    /**
     * Only the temp kind exists here; the UIKit enum has more kinds.
     */
    TYPE_TEMP("temp/");

    private final String path;

    StorageType(String path) {
        this.path = path;
    }

    public String getStoragePath() {
        return path;
    }
}
