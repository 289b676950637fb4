/*
 * Shows a bottom popup for changing the user's avatar (take a photo, pick from the gallery, edit
 * the current avatar, or cancel), sends the chosen image through EditPhotoAcitvity and uploads the
 * edited file. The host activity must forward its own onActivityResult calls here, because gallery
 * picks and editor results come back by request code and the permission outcome is handled there
 * too. After an upload, the returned address is posted as JSON to UserService2; on success it is
 * saved into the session user, broadcast as a ProfileInfo on RxBus and loaded into the given
 * ImageView. Showing the popup dims the activity window to 0.7 alpha, and every dismissal restores
 * it to 1.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.AccountManager;
import com.alleno.ntsy_hospital.module.personal.activity.EditPhotoAcitvity;
import com.alleno.ntsy_hospital.module.personal.service.UserService2;
import com.alleno.ntsy_hospital.module.personal.event.ProfileInfo;
import com.alleno.ntsy_hospital.module.personal.model.User;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.permissions.PermissionCallback;
import com.alleno.ntsy_hospital.permissions.PermissionHelper;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.ntsy_hospital.utils.ToastUtils;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.SessionManager;
import com.alleno.txutils.db.log.XLog;
import com.alleno.txutils.network.callback.ResultCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ImagePicker;
import com.alleno.txutils.util.StorageUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarUploadPopup implements View.OnClickListener {

    /**
     * Built once in the constructor and reused each time the popup is shown.
     */
    private PopupWindow popupWindow;
    private Activity activity;
    private File photoFile;
    public final int requestCamera = 100;
    public final int requestGallery = 101;
    /**
     * The editor is started with the literal 102 elsewhere in this class, which equals this value,
     * so its results reach the requestEdit branch of onActivityResult.
     */
    public final int requestEdit = 102;
    /**
     * If any of these is denied, showPopup asks for them instead of showing the popup.
     */
    public final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
    };

    private ImageView avatarView;
    /**
     * When non-null, uploadAvatar hands the upload result to this callback and skips the profile
     * update, session save and image refresh.
     */
    private ResultCallback<String> uploadCallback;

    public AvatarUploadPopup(Activity activity, ImageView avatarView) {
        this.activity = activity;
        this.avatarView = avatarView;
        initPopup();
    }

    /**
     * When permissions are missing nothing is shown yet; the onGranted callback in
     * onActivityResult calls this again once they are granted.
     */
    public void showPopup() {
        if (PermissionHelper.getInstance().hasDeniedPermissions(activity, permissions)) {
            PermissionHelper.getInstance().requestPermissions(activity, permissions);
        } else {
            setWindowAlpha(0.7f);
            // Anchored to the activity's root content view, at the bottom and centred, with no
            // offset.
            popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void initPopup() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_upload_avatar, null);
        TextView tvEditPhoto = contentView.findViewById(R.id.tvEditPhoto);
        TextView tvTakePhoto = contentView.findViewById(R.id.tvTakePhoto);
        TextView tvPickFromGallery = contentView.findViewById(R.id.tvPickFromGallery);
        TextView tvCancel = contentView.findViewById(R.id.tvCancel);

        tvEditPhoto.setOnClickListener(this);
        tvTakePhoto.setOnClickListener(this);
        tvPickFromGallery.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // The last argument makes the popup focusable; with the empty background set next, touches
        // outside it and the back key can dismiss it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // A touch that no child consumes dismisses the popup; returning false leaves the event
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

        // Restores full opacity on every dismissal path: a button, an outside touch, the back key
        // or the content touch listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AvatarUploadPopup.this.setWindowAlpha(1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window; the attributes only take effect once they
     * are written back with setAttributes.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // Each option dismisses the popup first, so the window is undimmed before the next screen
        // opens.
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
                // Opens the editor on the session user's current avatar, passed as "key1".
                User user =SessionManager.fetchSysUsers(User.class);
                activity.startActivityForResult(new Intent(activity, EditPhotoAcitvity.class).putExtra("key1", user.getAvatar()), 102);
                break;
        }
    }

    /**
     * An ACTION_PICK for any image type; the chosen item comes back to onActivityResult under
     * requestGallery (101).
     */
    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestGallery);
    }

    /**
     * Capture goes through ImagePicker rather than this class's result codes: a non-null file
     * opens the editor through EditPhotoAcitvity.start with its absolute path and "1-1", and a
     * null file or a cancel does nothing.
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
     * True only when photoFile is set and the file still exists on disk.
     */
    public boolean hasPhotoFile() {
        return photoFile != null && photoFile.exists();
    }

    /**
     * Unlike showPopup, a denial here sends the user to the app's system settings screen.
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
     * Handles the request code first, then always passes the same code to the permission helper,
     * whatever the branch.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case requestCamera:
                Log.d("changeheader", hasPhotoFile() + "");
                // The editor is opened only if the photo file exists; it receives the file as a
                // Uri string under "key1".
                if (hasPhotoFile()) {
                    activity.startActivityForResult(new Intent(activity, EditPhotoAcitvity.class).putExtra("key1", UriUtils.file2Uri(photoFile).toString()), 102);
                }
                break;
            case requestGallery:
                // A cancelled pick returns null data and is skipped, as is a result with no picked
                // address.
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    activity.startActivityForResult(new Intent(activity, EditPhotoAcitvity.class).putExtra("key1", uri.toString()), 102);

                    XLog.error("bbb"+uri.toString());
                }
                break;
            case requestEdit:
                // Only an OK result is handled. The editor returns a local path in "fileName"; its
                // size is logged in whole KiB, so 1,536,000 bytes logs 1500. The file is then
                // uploaded.
                if (resultCode==activity.RESULT_OK){
                    String url= data.getStringExtra("fileName");
                    XLog.error(url);
                    Log.d("size",""+(new File(url)).length()/1024);
                    uploadAvatar(new File(url));
                }
                break;

        }


        // Let the permission helper handle a pending permission request for this request code
        PermissionHelper.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                // Reopens the popup now that the permissions are granted.
                showPopup();
            }

            @Override
            public void onDenied() {
                // Shows a short toast asking the user to enable the permissions first.
                Toast.makeText(activity, "请先开启相关权限后使用头像修改功能！", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Uploads the file by its file Uri. The default callback then sends the returned address to
     * the user service, and on success refreshes local state and the view.
     */
    public void uploadAvatar(File file) {


        if (uploadCallback != null) {
            AccountManager.uploadAvatar(Uri.fromFile(file), uploadCallback);
        } else {
            AccountManager.uploadAvatar(Uri.fromFile(file), new ResultCallback<String>() {
                @Override
                public void onResult(String result) {
                    // Builds the request body as {"avatar": <returned address>}.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("avatar", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Copied to a final local so that the nested network callbacks can use it.
                    final String avatar = result;
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
                    ServiceFactory.getService(UserService2.class).updateAvatar(body)
                            .enqueue(new BaseNetworkCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    // The success payload is cast to HttpResultNew; onUploaded
                                    // does not read its contents.
                                    HttpResultNew hrn = (HttpResultNew) o;
                                    onUploaded(hrn);
                                }

                                public void onUploaded(HttpResultNew hrn) {
                                    ToastUtils.showShortMessage("头像修改成功");
                                    // Saves the new address into the stored session user so later
                                    // reads of the session see it.
                                    User user = SessionManager.fetchSysUsers(User.class);
                                    user.setAvatar(avatar);
                                    SessionManager.saveUser(user);
                                    ProfileInfo info = new ProfileInfo();
                                    info.value = avatar;
                                    // Posts a ProfileInfo carrying the new address so subscribers
                                    // elsewhere can refresh.
                                    RxBus.getInstance().post(info);
                                    Glide.with((Activity) activity).load(avatar).into(avatarView);
                                    // The success, error and upload-failure paths all end here and
                                    // delete the cache file.
                                    dismissLoading();
                                }

                                @Override
                                public void onError(TxException e) {
                                    dismissLoading();
                                }
                            });


                }

                @Override
                public void onFailure(TxException e) {
                    dismissLoading();
                }
            });
        }
    }

    public void dismissLoading() {
        // Deletes StorageUtils' cache file. No loading indicator is touched here.
        StorageUtils.deleteFile(StorageUtils.getCacheFile());
    }
}
