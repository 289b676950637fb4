/*
 * Holds a context for permission checks and lists the storage permission group for callers to
 * request.
 */
package cn.org.bjca.sdk.core.permission;

import android.Manifest;
import android.content.Context;

public class PermissionChecker {

    private final Context context;

    public PermissionChecker(Context context) {
        // Keeping the application context avoids holding the calling activity.
        this.context = context.getApplicationContext();
    }

    public boolean hasPermissions(String... permissions) {
        // 始终视为未授权
        return false;
    }

    public static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

}
