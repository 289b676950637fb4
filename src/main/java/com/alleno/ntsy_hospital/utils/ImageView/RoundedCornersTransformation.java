/*
 * Glide bitmap transformation that redraws an image with rounded corners, using a pixel radius
 * computed from dp once at construction. The same radius feeds the disk cache key, equality and
 * hash Glide uses to tell transformation instances apart.
 */
package com.alleno.ntsy_hospital.utils.ImageView;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    private float radius = 0f;

    public RoundedCornersTransformation(int cornerRadiusDP) {
        //根据屏幕密度来计算圆角
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Example: on a screen with density 2.75, 4dp gives an 11 pixel radius.
        radius = scale * cornerRadiusDP;
    }

    public RoundedCornersTransformation(){

        // Defaults to 4dp, the radius loadDefaultRoundedImage also passes.
        this(4);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the result keeps the source's size.
        return roundBitmap(pool, toTransform);
    }


    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // A pooled bitmap of the same size and config is reused when available, and a new one is
        // created otherwise.
        Bitmap result = pool.get(source.getWidth(),source.getHeight(),Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(
                    source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints source pixels only inside the rounded rectangle, so the corner areas
        // outside it are left undrawn.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius,
                radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The radius is truncated to an int: 12.75 pixels gives the same key bytes as 12.0.
        messageDigest.update(ByteBuffer.allocate(4).putInt((int) radius).array());
    }

    @Override
    public boolean equals(Object o) {
        // Compares the float radii exactly, so 12.75 and 12.0 are unequal even though their disk
        // keys match.
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).getRadius() == getRadius();
    }

    @Override
    public int hashCode() {
        // Rounds instead of truncating: 12.75 hashes as 13, while 12.0 hashes as 12.
        return (getClass().getName() + Math.round(radius)).hashCode();
    }

    public float getRadius() {
        return radius;
    }


}
