/*
 * Bitmap helpers for photo files. zoomPic decodes a file at the smallest power-of-two downsample
 * that fits the given bounds, and compressAndSave uses it to shrink a file in place as JPEG.
 * readPictureDegree maps the EXIF orientation to an angle, which rotaingImageView applies. Read
 * the degree before calling compressAndSave, because the rewritten JPEG is produced from pixels
 * alone and carries none of the original EXIF tags.
 */
package cn.org.bjca.signet.component.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具类
 */
public class ImgUtil {

    /**
     * Encodes the whole bitmap in memory; lossless formats such as PNG ignore quality.
     */
    public static byte[] bitmapToByte(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }

    /**
     * 缩小到不超过 1024x1024 后以JPEG(质量80)写回原文件
     */
    public static void compressAndSave(String path) throws IOException {
        // RGB_565 uses 2 bytes per pixel and drops alpha, which JPEG cannot store anyway.
        Bitmap bitmap = zoomPic(path, 1024, 1024, Bitmap.Config.RGB_565);
        if (bitmap == null) {
            throw new IOException("Cannot decode image: " + path);
        }
        // Truncates and rewrites the same path the image was decoded from.
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
        }
    }

    /**
     * 读取照片EXIF中的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            // Missing or unreadable EXIF yields ORIENTATION_NORMAL, and the mirrored or transposed
            // orientations also fall through to 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * An angle of zero returns the same instance. Any other angle creates a new filtered, rotated
     * bitmap and leaves the original with the caller.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 按2的幂缩小采样，使图片不超过给定宽高
     */
    public static Bitmap zoomPic(String path, int maxWidth, int maxHeight, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size until both scaled sides fit, using integer division. Example: a
        // 4000x3000 photo with 1024x1024 limits goes 1, 2, 4, and at 4 it is 1000x750, so it fits.
        // If the file cannot be decoded, both sizes stay -1, the loop never runs, and the second
        // decode returns null.
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = config;
        return BitmapFactory.decodeFile(path, options);
    }
}
