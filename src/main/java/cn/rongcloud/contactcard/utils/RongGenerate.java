package cn.rongcloud.contactcard.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import io.rong.imkit.RongContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 生成默认头像：按性别取底色，画上名字的第一个字，存为缓存文件，返回 file:// 地址
 */
public class RongGenerate {
    private static final String SCHEMA = "file://";

    /**
     * @param gender 性别 1代表男,0代表女
     */
    public static String generateDefaultAvatar(String name, int gender) {
        String s = TextUtils.isEmpty(name) ? "A" : String.valueOf(name.charAt(0));
        File dir = new File(RongContext.getInstance().getCacheDir(), "avatar");
        dir.mkdirs();
        File f = new File(dir, Integer.toHexString(s.hashCode()) + "_" + gender + ".png");
        if (f.exists()) {
            return SCHEMA + f.getPath();
        }
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(gender == 0 ? Color.parseColor("#F06292") : Color.parseColor("#4FC3F7"));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(120);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the text vertically: ascent is negative, so subtracting the average of ascent
        // and descent from 120 lowers the baseline by half the glyph height.
        canvas.drawText(s, 120, 120 - (fm.ascent + fm.descent) / 2, paint);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure returns null rather than a URI.
            return null;
        }
        return SCHEMA + f.getPath();
    }
}
