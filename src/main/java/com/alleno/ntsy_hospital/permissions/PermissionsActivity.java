/*
 * Shows the system permission prompt from a separate activity that opens and closes without
 * animation. A caller starts it through the static startActivityForResult, which packs the
 * permission names into the EXTRA_PERMISSIONS extra; onCreate reads them back and asks only for
 * those still denied. The activity finishes once there is nothing to ask or the system answers
 * request code 101, and it sets no result, so the caller receives the default canceled result and
 * must re-check the permissions itself. Back presses are swallowed while it is open.
 */
package com.alleno.ntsy_hospital.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;

/**
 * 请求权限Activity
 */
public class PermissionsActivity extends Activity {

    /**
     * Filled in onCreate from the intent; stays null when the extra does not hold a String array.
     */
    private String[] requestedPermissions = null;

    /****************************************************************
     * 积极请求某些权限
     *
     * @param activity    context
     * @param requestCode requestCode
     * @param permissions permissions 要获取的权限
     ****************************************************************/
    public static void startActivityForResult(Activity activity, final int requestCode, String... permissions) {
        // Below M nothing is launched, and the caller gets no result callback at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(activity, PermissionsActivity.class);
            intent.putExtra(PermissionHelper.EXTRA_PERMISSIONS, permissions);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
            // Zero animations stop the extra screen from visibly transitioning in.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Launching by any other path throws here, before any permission work.
        if (getIntent() == null || !getIntent().hasExtra(PermissionHelper.EXTRA_PERMISSIONS)) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }

        loadPermissionsFromIntent();
        // Must follow loadPermissionsFromIntent, which sets the field this call reads.
        requestMissingPermissions(requestedPermissions);
    }

    /********************************************************************
     * 从Intent获取权限信息
     ********************************************************************/
    private void loadPermissionsFromIntent() {
        Intent intent = getIntent();
        requestedPermissions = intent.getStringArrayExtra(PermissionHelper.EXTRA_PERMISSIONS);
    }

    /***********************************************************************
     * 请求缺失的权限
     *
     * @param permissions permissions
     ***********************************************************************/
    private void requestMissingPermissions(String[] permissions) {
        // A missing or empty list closes the activity at once, with no transition.
        if (permissions == null || permissions.length < 1) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                finish();
                return;
            }

            // Requests only the names still denied, so already-granted ones never appear in the
            // system prompt; if none remain, the activity closes.
            String[] deniedPermissions = new PermissionHelper().getDeniedPermissions(this, permissions);
            if (deniedPermissions.length > 0) {
                ActivityCompat.requestPermissions(this, deniedPermissions, PermissionHelper.REQUEST_PERMISSION_CODE);
            } else {
                finish();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // grantResults are not read; any answer for this code just closes the activity and leaves
        // the caller to re-check state.
        if (requestCode == PermissionHelper.REQUEST_PERMISSION_CODE) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the user cannot leave before answering the prompt;
        // other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
