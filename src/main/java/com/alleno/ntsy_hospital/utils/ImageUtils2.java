/*
 * Two bitmap helpers. rotate returns a new rotated bitmap. compress writes a bitmap as a JPEG into
 * the cache directory on the calling thread and reports through a Luban OnCompressListener.
 */
package com.alleno.ntsy_hospital.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import top.zibin.luban.OnCompressListener;

/**
 * 图片旋转、压缩
 */
public class ImageUtils2 {

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering is on to smooth the rotated pixels, and the source bitmap is left as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 压缩为 jpeg 存到缓存目录，结果回调给 listener
     */
    public static void compress(Context context, Bitmap bitmap, OnCompressListener listener) {
        listener.onStart();
        // The file name comes from the current millis, and compression uses quality 80.
        File file = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            // On IOException only onError is called, and onSuccess is never reached.
            listener.onError(e);
            return;
        }
        listener.onSuccess(file);
    }
}
