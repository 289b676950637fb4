/*
 * Runs a runtime-permission request against the activity that is on top when the object is built.
 * request() first drops already granted permissions and shows a rationale banner over the window,
 * then hands the remaining permissions to PermissionUtils. Its callback, handleResult, closes the
 * banner, or shows a dialog leading to app settings when something is denied forever, and then
 * notifies each registered listener once before clearing it. setGrantListener both stores the
 * listener and starts the request, so it belongs at the end of a call chain.
 */
package com.alleno.txutils.util;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SnackbarUtils;
import com.alleno.txutils.R;
import com.alleno.txutils.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequest {
    /**
     * Taken once in the constructor; if no activity is on top it stays null, and the banner and
     * dialog are replaced by toasts.
     */
    private final Activity activity;
    /**
     * Built on the first rationale and kept, so later requests on the same object reuse the same
     * text.
     */
    private StringBuilder rationaleText;
    private ResultListener resultListener;
    /**
     * showRationale replaces this with only the not-yet-granted entries, so later results are
     * judged against that narrower array.
     */
    private String[] permissions;

    private RequestCallback2 requestCallback;
    private PermissionRequest(String... permissions) {
        activity= com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        this.permissions = permissions;
    }



    public static PermissionRequest of(String... permissions) {
        return new PermissionRequest(permissions);
    }


    private GrantListener grantListener;
    public PermissionRequest setGrantListener(GrantListener listener) {
        grantListener = listener;
        // The listener is stored before request() so the result handler finds it whenever the
        // callback arrives.
        request();
        return this;
    }

    public void request() {
        // Null or empty permissions return here with no callback, so no listener ever fires.
        if (permissions == null || permissions.length == 0) {
            return;
        }

        // When every permission is already granted, no rationale is shown and the full array still
        // goes to PermissionUtils.
        if(!PermissionUtils.isGranted(permissions)){
            showRationale();
        }

        PermissionUtils.permission(permissions)
                .callback((isAllGranted, grantedList, deniedForeverList, deniedList) -> {
                    handleResult(isAllGranted, grantedList, deniedForeverList, deniedList);

                })
                .request();



    }



    private void handleResult(boolean isAllGranted, List grantedList, List deniedForeverList, List deniedList) {
        // Every branch calls SnackbarUtils.dismiss(); in the else branch the dialog also calls it again
        // on dismiss.
        if(com.blankj.utilcode.util.CollectionUtils.isEmpty(deniedForeverList)){
             SnackbarUtils.dismiss();
        }else {
            if(activity!=null){
                MessageDialog dialog = new MessageDialog(activity);
                dialog.setTitleText("提示");

                dialog.setContentText("权限被禁用，部分功能将受到影响，请前往设置手动开启。");
                dialog.setCancelButton("暂不开启",null);
                // Dismissing the dialog triggers its dismiss listener, which hides the banner,
                // before this app's system settings page opens.
                dialog.setConfirmButton("前往设置", (dialog1, view) -> {
                    dialog1.dismiss();
                    com.blankj.utilcode.util.AppUtils.launchAppDetailsSettings();
                });

                dialog.setOnDismissListener(dialogInterface -> {
                     SnackbarUtils.dismiss();
                });
                dialog.showDialog(false);

            }else {
                SnackbarUtils.dismiss();
                ToastUtils.showLongGlobal("权限被禁用，请前往设置开启");
            }

        }


        if (requestCallback != null) {
            requestCallback.onResult(isAllGranted,grantedList, deniedForeverList, deniedList);
            // Clearing after the call makes each listener fire at most once per registration.
            requestCallback = null;
        }


        if (grantListener != null) {
            // onGranted fires only when deniedList is empty; e.g. granted [CAMERA] with denied
            // [RECORD_AUDIO] gives onDenied.
            if (deniedList.isEmpty()) {
                grantListener.onGranted();
            } else {
                grantListener.onDenied();
            }
            grantListener = null;
        }

        if (resultListener != null) {
            // The granted and denied callbacks are independent, so a mixed result such as one
            // granted and one denied permission calls both.
            if (permissions.length ==0||grantedList.size() > 0) {
                resultListener.onPermissionsGranted(grantedList);
            }
            if (!deniedList.isEmpty()) {
                resultListener.onPermissionsDenied(deniedForeverList,deniedList);
            }
            resultListener = null;
        }


    }



    private void showRationale() {


        List<String> permissionList = new ArrayList<>(Arrays.asList(permissions));

        // Walking backwards keeps the remaining indices valid while granted entries are removed.
        for (int i = permissionList.size() - 1; i >= 0; i--) {
            if (PermissionUtils.isGranted(permissionList.get(i))) {
                permissionList.remove(i);
            }
        }

        permissions= new String[permissionList.size() ];

             permissionList.toArray(permissions);
        // isEmpty checks the builder's contents, so the description is assembled only on the first
        // call.
        if(TextUtils.isEmpty(rationaleText)){
            rationaleText = new StringBuilder("设备权限使用说明：");

            for (String permission : permissions) {
                if (permission == null) {
                    continue;
                }

                switch (permission) {
                    // Both location permissions map to one line; appendRationale's duplicate check
                    // keeps it from appearing twice, and the same holds for storage and the
                    // default line.
                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                        appendRationale( "定位权限，用于聊天页面发送位置、获取当前定位场景;");
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        appendRationale( "读写权限，用于加载APP数据场景;");
                        break;
                    case Manifest.permission.CALL_PHONE:
                        appendRationale( "电话权限，用于通讯录中拨打成员电话场景;");
                        break;
                    case Manifest.permission.CAMERA:
                        appendRationale( "相机权限，用于发送照片、视频和视频通话、修改头像场景;");
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        appendRationale( "录音权限，用于发送录音和语音通话场景;");
                        break;
                    default:
                        appendRationale("APP权限，用于功能正常使用;");
                        break;

                }


            }
        }


        if (activity != null) {
            try {
                View view = LayoutInflater.from(activity).inflate(R.layout.layout_permission_top_bar, null);


                View v_divider = view.findViewById(R.id.v_divider);
                TextView tv_permission_des = view.findViewById(R.id.tv_permission_des);

                ViewGroup.LayoutParams params = v_divider.getLayoutParams();
                // The divider takes the status-bar height so the description sits below the status
                // bar.
                params.height = com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
                v_divider.setLayoutParams(params);
                tv_permission_des.setText(rationaleText);
                ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Duration -2 is Snackbar's indefinite length, so the banner stays until
                // handleResult dismisses it; background 0 is transparent, leaving the inflated
                // view visible.
                SnackbarUtils.with(activity.getWindow().getDecorView())
                        .setDuration(-2)
                        .setBgColor(0)
                        .show(true);
                SnackbarUtils.addView(view, viewParams);


            } catch (Exception e) {
                // Any failure while building the banner falls back to a long toast with the same
                // text.
                e.printStackTrace();
                ToastUtils.showLongGlobal( rationaleText);
            }

        }else {
            ToastUtils.showLongGlobal( rationaleText);
        }

    }

    private void appendRationale(String permissionDes) {
        // Skips a description already present; the header makes the builder non-empty, so each
        // description lands on its own line, e.g. header, then the camera line, then the audio
        // line.
        if(!rationaleText.toString().contains(permissionDes)){
            if (!TextUtils.isEmpty(rationaleText)) {
                rationaleText.append("\n");
            }
            rationaleText.append(permissionDes);

        }
    }


    /**
     * The listener for general granted callback.
     */
    public interface GrantListener {

        /**
         * Called when the permissions granted.
         */
        void onGranted();

        /**
         * Called when the permissions denied.
         */
        void onDenied();
    }


    public interface ResultListener {

        void onPermissionsGranted(List<String> grantedPermissions);


        void onPermissionsDenied(List<String> deniedForeverPermissions, List<String> deniedPermissions);
    }



    public interface RequestCallback2 {

        void onResult(boolean allAuthorized, List<String> grantedList,
                      List<String> deniedForeverList, List<String> deniedList);
    }
}
