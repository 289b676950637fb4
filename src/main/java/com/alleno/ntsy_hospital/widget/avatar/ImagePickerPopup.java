/*
 * Shows a titled bottom popup for choosing a photo, either by camera or from the gallery, with the
 * edit option hidden. The chosen image goes through EditPhotoAcitvity, and the edited file is
 * handed to the callback set with setResultCallback; nothing is uploaded. As with the avatar
 * popup, the host activity must forward its onActivityResult calls here, because gallery picks,
 * editor results and the permission outcome all arrive through it. Showing dims the activity
 * window to 0.7 alpha, and every dismissal restores it to 1.
 */
package com.alleno.ntsy_hospital.widget.avatar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.UriUtils;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.personal.activity.EditPhotoAcitvity;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.permissions.PermissionCallback;
import com.alleno.ntsy_hospital.permissions.PermissionHelper;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.db.log.XLog;
import com.alleno.txutils.network.callback.ResultCallback;
import com.alleno.txutils.util.ImagePicker;

import java.io.File;

public class ImagePickerPopup implements View.OnClickListener {

    private PopupWindow popupWindow;
    private Activity activity;
    private File photoFile;
    public final int requestCamera = 100;
    public final int requestGallery = 101;
    public final int requestEdit = 102;
    public final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
    };

    /**
     * Receives the edited file. If it is null when the editor returns, the file is dropped.
     */
    private ResultCallback<File> resultCallback;

    public ImagePickerPopup(Activity activity) {
        this.activity = activity;
        initPopup();
    }

    public void showPopup() {
        // If any permission is missing, the popup is not shown; the onGranted callback in
        // onActivityResult shows it once the permissions are granted.
        if (PermissionHelper.getInstance().hasDeniedPermissions(activity, permissions)) {
            PermissionHelper.getInstance().requestPermissions(activity, permissions);
        } else {
            setWindowAlpha(0.7f);
            popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void initPopup() {
        // Uses the pop_choose_image layout, whose views have the same ids as the avatar popup plus
        // a title.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_choose_image, null);
        TextView tvEditPhoto = contentView.findViewById(R.id.tvEditPhoto);
        TextView tvTakePhoto = contentView.findViewById(R.id.tvTakePhoto);
        TextView tvPickFromGallery = contentView.findViewById(R.id.tvPickFromGallery);
        TextView tvCancel = contentView.findViewById(R.id.tvCancel);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        tvTitle.setText("选择照片");

        // The edit button is hidden, so only camera, gallery and cancel are offered.
        tvEditPhoto.setVisibility(View.GONE);
        tvEditPhoto.setOnClickListener(this);
        tvTakePhoto.setOnClickListener(this);
        tvPickFromGallery.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // Focusable, and with the empty background set next, touches outside the popup and the
        // back key can dismiss it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // A touch that no child consumes closes the popup; returning false leaves the event
        // unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        // Every dismissal restores the window to full opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ImagePickerPopup.this.setWindowAlpha(1f);
            }
        });
    }

    /**
     * Writes the alpha back through setAttributes, which is needed for the whole activity window
     * to change.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // Dismissing first undims the window before the camera, gallery or editor screen appears.
        switch (view.getId()) {
            case R.id.tvTakePhoto:
                popupWindow.dismiss();
                takePhoto();
                break;
            case R.id.tvPickFromGallery:
                popupWindow.dismiss();
                pickFromGallery();
                break;
            case R.id.tvCancel:
                popupWindow.dismiss();
                break;
            case R.id.tvEditPhoto:
                popupWindow.dismiss();
                User user =SessionManager.fetchSysUsers(User.class);
                activity.startActivityForResult(new Intent(activity, EditPhotoAcitvity.class).putExtra("key1", user.getAvatar()), 102);
                break;
        }
    }

    /**
     * The picked image comes back to onActivityResult under requestGallery (101).
     */
    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestGallery);
    }

    /**
     * A non-null captured file goes straight to the editor through EditPhotoAcitvity.start with
     * "1-1"; a null file or a cancel does nothing.
     */
    public void takePhoto() {
        ImagePicker.pick(new ImagePicker.PickCallback() {
            @Override
            public void onPicked(File file) {
                if (file != null) {
                    EditPhotoAcitvity.start(activity,file.getAbsolutePath(),"1-1");

                }
            }

            @Override
            public void onCancelled() {

            }
        });

    }


    /**
     * True only when photoFile is set and still exists.
     */
    public boolean hasPhotoFile() {
        return photoFile != null && photoFile.exists();
    }

    /**
     * On denial, this opens the app's system settings rather than showing a toast.
     */
    public void requestPermissions() {
        PermissionHelper.getInstance().checkPermissions(activity, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                showPopup();
            }

            @Override
            public void onDenied() {
                PermissionHelper.openAppSettings(activity);
            }
        });
    }

    /**
     * Handles the request code first, then always forwards the same code to the permission helper.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case requestCamera:
                Log.d("changeheader", hasPhotoFile() + "");
                // The editor is opened with request code 102, which equals requestEdit, so its
                // result comes back to the branch below.
                if (hasPhotoFile()) {
                    activity.startActivityForResult(new Intent(activity, EditPhotoAcitvity.class).putExtra("key1", UriUtils.file2Uri(photoFile).toString()), 102);
                }
                break;
            case requestGallery:
                // A cancelled pick gives null data and is ignored, as is a result with no picked
                // address.
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    activity.startActivityForResult(new Intent(activity, EditPhotoAcitvity.class).putExtra("key1", uri.toString()), 102);

                    XLog.error("bbb"+uri.toString());
                }
                break;
            case requestEdit:
                // Only an OK result is handled: the editor returns a local path in "fileName", its
                // size is logged in whole KiB, and the file is passed to deliverFile.
                if (resultCode==activity.RESULT_OK){
                    String url= data.getStringExtra("fileName");
                    XLog.error(url);
                    Log.d("size",""+(new File(url)).length()/1024);
                    deliverFile(new File(url));
                }
                break;

        }


        // Let the permission helper handle a pending permission request for this request code
        PermissionHelper.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                // Shows the popup once the permissions are granted.
                showPopup();
            }

            @Override
            public void onDenied() {
                // Shows a short toast asking the user to enable the permissions.
                Toast.makeText(activity, "请先开启相关权限后使用头像修改功能！", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Does nothing when no callback is set, so setResultCallback must be called before the editor
     * returns.
     */
    public void deliverFile(File file) {
        if (resultCallback != null) {
            resultCallback.onResult(file);
        }
    }

    public void setResultCallback(ResultCallback<File> resultCallback) {
        this.resultCallback = resultCallback;
    }
}
