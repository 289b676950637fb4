/*
 * Checks, requests and reports Android runtime permissions, and treats everything as granted
 * before Android M. Each check goes through getDeniedPermissions, which filters the given names
 * with checkSelfPermission; hasDeniedPermissions and checkPermissions build on it to choose one
 * PermissionCallback branch. When permissions stay denied, the help dialogs send the user to the
 * system app-details screen with request code 1099. onRequestPermissionsResult re-checks only for
 * that code, so it reacts only to a return from that settings screen.
 */
package com.alleno.ntsy_hospital.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.alleno.ntsy_hospital.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

  /**
   * Request code that PermissionsActivity uses for its system permission prompt.
   */
  public static final int REQUEST_PERMISSION_CODE = 101;
  /**
   * Intent extra key under which PermissionsActivity receives the permission names as a String
   * array.
   */
  public static final String EXTRA_PERMISSIONS = "extra_permission";
  /**
   * Request code passed with the app-settings intent and matched again in
   * onRequestPermissionsResult.
   */
  public static final int REQUEST_PERMISSION_SETTING_CODE = 1099;

  private static PermissionHelper instance;
  private int requestCode;

  /**
   * Creates one shared instance lazily, on the first call.
   */
  public static PermissionHelper getInstance() {
    if (instance == null) {
      instance = new PermissionHelper();
    }
    return instance;
  }

  /**
   * 判断是否有未足够权限
   *
   * @param context 上下文
   * @param permissions 权限
   * @return 是否有未足够权限
   */
  public boolean hasDeniedPermissions(Context context, String[] permissions) {
    // Below M the short-circuit returns false without any check, so older devices count as fully
    // granted; on M and later the result is true when at least one name is denied.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && getDeniedPermissions(context, permissions).length > 0;
  }

  /**
   * 权限是否被拒绝
   *
   * @param context 上下文
   * @param permission 权限
   * @return 是否有未足够权限
   */
  private boolean isPermissionDenied(Context context, String permission) {
    // Below M this returns true for every name, which is why hasDeniedPermissions and
    // PermissionsActivity test the SDK level first.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        || context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
  }

  /**
   * 判断是否有未足够权限
   *
   * @param context 上下文
   * @param permissions 权限
   * @return 被拒绝权限
   */
  public String[] getDeniedPermissions(Context context, String... permissions) {
    // Collects denied names in input order and keeps duplicates from the input; an empty input
    // yields an empty array.
    List deniedPermissions = new ArrayList();
    for (int i = 0; i < permissions.length; i++) {
      if (isPermissionDenied(context, permissions[i])) {
        deniedPermissions.add(permissions[i]);
      }
    }
    // Copies the names into an exactly sized array, so length equals the number of denied
    // permissions.
    String[] arrayDenied = new String[deniedPermissions.size()];
    deniedPermissions.toArray(arrayDenied);
    return arrayDenied;
  }

  /**
   * 请求某些未通过的权限
   *
   * @param activity context
   * @param permissions permissions
   */
  public void requestPermissions(Activity activity, String[] permissions) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Passes the requestCode field as the request code and asks for nothing below M; the system
      // delivers the answer to the activity's own onRequestPermissionsResult.
      activity.requestPermissions(permissions, requestCode);
    }
  }

  /**
   * 校验权限 通过回调
   *
   * @param context context
   * @param permissions permissions
   * @param callback callback
   */
  public void checkPermissions(
      Context context, String[] permissions, PermissionCallback callback) {
    // Runs the callback synchronously; it reports the current state and never prompts the user.
    if (hasDeniedPermissions(context, permissions)) {
      callback.onDenied();
    } else {
      callback.onGranted();
    }
  }

  /**
   * 设置权限结果
   *
   * @param context context
   * @param permissions permissions
   * @param callback callback
   */
  public void onRequestPermissionsResult(Context context,
                                         int requestCode,
                                         String[] permissions,
                                         PermissionCallback callback) {
    // Only a return from openAppSettings (code 1099) triggers a re-check; any other code,
    // including 101, leaves the callback uncalled.
    if (requestCode == REQUEST_PERMISSION_SETTING_CODE) {
      if (hasDeniedPermissions(context, permissions)) {
        callback.onDenied();
      } else {
        callback.onGranted();
      }
    }
  }

  /**
   * 显示提示信息
   *
   * @param activity Acttivity
   */
  public static void showHelpDialog(final Activity activity) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(R.string.help);
    builder.setMessage(R.string.string_help_text);
    // Cancel only closes the dialog.
    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
      }
    });
    builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Opens app settings, and the user's return reaches the activity's onActivityResult with
        // REQUEST_PERMISSION_SETTING_CODE.
        openAppSettings(activity);
      }
    });
    builder.show();
  }

  /**
   * 显示提示信息
   *
   * @param activity Acttivity
   */
  public static void showHelpDialogWithListener(final Activity activity,
                                                final DialogInterface.OnClickListener listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(R.string.help);
    builder.setMessage(R.string.string_help_text);
    // Same dialog as showHelpDialog, except that the caller's listener handles Cancel.
    builder.setNegativeButton(R.string.cancel, listener);
    builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        openAppSettings(activity);
      }
    });
    builder.show();
  }

  /**
   * 跳转到权限设置界面
   */
  public static void openAppSettings(Activity activity) {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    // The package: URI selects this app's own details page in system settings.
    Uri uri = Uri.parse("package:" + activity.getPackageName());
    intent.setData(uri);
    // Starts the screen for a result, so the activity learns when the user comes back and can
    // re-check with this code.
    activity.startActivityForResult(intent, PermissionHelper.REQUEST_PERMISSION_SETTING_CODE);
  }
}
