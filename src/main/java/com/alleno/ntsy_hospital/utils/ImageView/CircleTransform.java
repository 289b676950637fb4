/*
 * Produces a circular crop of a Glide-loaded bitmap by cutting a centered square from the source
 * and painting it into a circle through a bitmap shader. An optional border circle can be drawn
 * over it with borderPaint. The output bitmap comes from Glide's pool when available. equals,
 * hashCode and the disk cache key all depend only on the border width, so instances with the same
 * width share cached results.
 */
package com.alleno.ntsy_hospital.utils.ImageView;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 将图片裁剪为圆形，可选绘制边框
 */
public class CircleTransform extends BitmapTransformation {

    /**
     * Half of this value is taken off the square side and off the border radius; for example,
     * 200x300 with width 0 gives a 200 side.
     */
    private float borderWidth;
    private Paint borderPaint;

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the result's side always comes from the source's
        // shorter side.
        return createCircleBitmap(pool, toTransform);
    }

    private Bitmap createCircleBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The cast truncates toward zero: a 200-pixel short side with width 3 gives 198.5, which
        // becomes 198.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (borderWidth / 2));

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // Offsets center the square; for 200x300 and size 200, x is 0 and y is 50.
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // Falls back to a new bitmap when the pool hands back none of that size and config.
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader draws the square from the origin, so a circle centered at (r, r) with
        // radius r covers exactly its inscribed disc.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        if (borderPaint != null) {
            // The border circle is pulled in by half the border width.
            float borderRadius = r - (borderWidth / 2);
            canvas.drawCircle(r, r, borderRadius, borderPaint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransform && ((CircleTransform) o).getBorderWidth() == getBorderWidth();
    }

    @Override
    public int hashCode() {
        // Both equals and this cast depend on the width, so equal instances always hash alike.
        return -1852734919 + (int) getBorderWidth();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        String id = "com.bumptech.glide.transformations.GlideCircleTransform";
        messageDigest.update(id.getBytes());
        // The width goes in as four big-endian bytes after the id, so each distinct integer width
        // gets its own disk cache entry.
        ByteBuffer data = ByteBuffer.allocate(4).putInt((int) getBorderWidth());
        messageDigest.update(data.array());
    }

    public float getBorderWidth() {
        return borderWidth;
    }

}
