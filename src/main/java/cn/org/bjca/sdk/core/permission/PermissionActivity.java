/*
 * Shows a screen whose only outcome is a result code for the activity that launched it, driven by
 * the runtime permission callback. The launcher packs the requested permission names into the
 * intent, and onCreate refuses to start without that extra. A later permission result either
 * closes the screen at once or opens a help dialog that leads to app settings or exit.
 */
package cn.org.bjca.sdk.core.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

public class PermissionActivity extends Activity {


    private static final String EXTRA_PERMISSION = "com.example.permission.extra_permission";
    private PermissionChecker permissionChecker;
    private boolean permissionGranted;

    /**
     * Uses startActivityForResult so the caller receives the outcome in onActivityResult under its
     * own requestCode; the varargs arrive as one String array extra.
     */
    public static void launchForPermissions(Activity activity, int requestCode,
                                            String... permissions) {
        Intent i = new Intent(activity, PermissionActivity.class);
        i.putExtra(EXTRA_PERMISSION, permissions);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against plain startActivity launches, which lack the extra and would leave no
        // caller to receive a result.
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSION)) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }

        permissionChecker = new PermissionChecker(this);
        permissionGranted = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void finishPermissionRequest() {
        setResult(RESULT_CANCELED);
        finish();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 0 with no denied entry counts as success, and it finishes with
        // RESULT_CANCELED; any other code or a single denial shows the dialog.
        if (requestCode == 0 && allGranted(grantResults)) {
            permissionGranted = true;
            finishPermissionRequest();
        } else {
            permissionGranted = false;
            showPermissionDialog();
        }
    }

    /**
     * An empty results array returns true, since no entry is PERMISSION_DENIED.
     */
    private boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        builder.setMessage("当前应用缺少必要权限\n请点击\"设置\"-\"权限\"打开所需权限");
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Exit reports RESULT_FIRST_USER, which lets the caller tell a refusal apart from
                // the RESULT_CANCELED of the granted path.
                setResult(RESULT_FIRST_USER);
                PermissionActivity.this.finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The settings button leaves this activity open underneath the settings screen.
                openAppSettings();
            }
        });
        builder.show();

    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
