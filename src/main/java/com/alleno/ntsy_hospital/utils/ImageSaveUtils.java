/*
 * Saves images to the device album as PNG in one of two ways: from Base64 data once the storage
 * write permission is granted, or by downloading a URL as a bitmap with Glide. Results arrive
 * asynchronously through ImageSaveCallback, as onSuccess with the saved file path or onError with
 * a message.
 */
package com.alleno.ntsy_hospital.utils;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * 功能描述: 图片保存工具
 */
public class ImageSaveUtils {
    /**
     * Set only by downloadAndSaveImage and read by its load-failure handler, so it holds the
     * callback of the most recent download call.
     */
    private static ImageSaveCallback callback;

    /**
     * 保存图片
     */
    public static void saveImage(final Context context, final String base64Data, final ImageSaveCallback callback) {
        PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        byte[] bitmapArray;
                        File file = null;
                        // A decode or save exception leaves file null and is reported through
                        // onError.
                        try {
                            bitmapArray = Base64.decode(base64Data, Base64.DEFAULT);
                            file = ImageUtils.save2Album(com.blankj.utilcode.util.ConvertUtils.bytes2Bitmap(bitmapArray), Bitmap.CompressFormat.PNG);
                        } catch (Exception e) {
                            file = null;
                        }

                        if (file != null) {
                            callback.onSuccess(file.getPath());
                        } else {
                            callback.onError("图片保存失败");
                        }
                    }

                    // Denial calls neither callback method, so the caller gets no result at all.
                    @Override
                    public void onDenied() {

                    }
                }).request();
    }

    /**
     * 下载并保存图片
     */
    public static void downloadAndSaveImage(Context context, String imageUrl, ImageSaveCallback callback) {
        ImageSaveUtils.callback = callback;

        // asBitmap makes Glide decode to a Bitmap, which is why the cast in onResourceReady holds.
        Glide.with(context).asBitmap().load(imageUrl).into(new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                saveBitmap((Bitmap) resource, transition);
            }

            public void saveBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                // A null from save2Album is treated as a save failure.
                File file = ImageUtils.save2Album(resource, Bitmap.CompressFormat.PNG);
                if (file != null) {
                    callback.onSuccess(file.getAbsolutePath());
                } else {
                    callback.onError("图片保存失败");
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // The failure goes through the static field, not the parameter, so with
                // overlapping downloads it reaches whichever callback was stored last.
                ImageSaveUtils.callback.onError("图片下载失败");
            }
        });
    }

    public interface ImageSaveCallback {
        void onSuccess(String path);

        void onError(String msg);
    }
}
