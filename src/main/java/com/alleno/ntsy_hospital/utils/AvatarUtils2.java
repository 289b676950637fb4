package com.alleno.ntsy_hospital.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.alleno.ntsy_hospital.R;
import com.alleno.txutils.util.Md5Util;
import com.alleno.txutils.util.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像图片生成工具类
 */
public class AvatarUtils2 {
    /**
     * Starting path only; init replaces it, and every file this class reads, writes or names lives
     * in this directory.
     */
    static String tempDir = StorageUtils.getBaseDir() + "/com.alleno.ntsy_hospital/temp";
    static Context context;
    private final static int[] sizes = new int[]{1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};

    private final static String[] letters = new String[]{
            "a",
            "b",
            "c",
            "d",
            "e",
            "f",
            "g",
            "h",
            "j",
            "k",
            "l",
            "m",
            "n",
            "o",
            "p",
            "q",
            "r",
            "s",
            "t",
            "w",
            "x",
            "y",
            "z",};

    public static void init(Context context) {
        File file = StorageUtils.getDir("temp");
        tempDir = file.getAbsolutePath();
        AvatarUtils2.context = context;
    }

    /**
     * 获取原图头像，女生和男生
     *
     * @param gender  性别 1代表男,0代表女
     */
    public static String getAvatarUri(String user_id, int gender) {
        // Gender 0 selects the female image and any other value the male one.
        int drawableInt = (gender == 0) ? R.mipmap.ic_female : R.mipmap.ic_male;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableInt, null);

        String md5String = Md5Util.md5Hex(user_id);
        ensureDirectory(tempDir);

        // Cached files are keyed by the MD5 of user_id plus the gender, so one user can have a
        // separate file for each gender value.
        File defaultAvatarFile = new File(tempDir, md5String + "_" + gender);
        if (defaultAvatarFile.exists()) {
            return "file://" + defaultAvatarFile.getPath();
        } else {
            // When no file with the plain name exists, the decoded resource is written to a new
            // file whose name adds a "_t_m_p" suffix, and that file's URI is returned.
            return saveBitmap(bitmap, md5String + "_" + gender + "_t_m_p");
        }
    }

    /**
     * 根据名称生成头像
     */
    public static String generateTextAvatar(String displayName, int index) {
        String letter = null;

        if (!TextUtils.isEmpty(displayName)) {
            // The first char is used as it is, with no change of case; a null or empty name falls
            // back to "A" below.
            letter = String.valueOf(displayName.charAt(0));
        }

        if (letter == null) {
            letter = "A";
        }

        // index must be 0 to 4, or getColorForIndex throws ArrayIndexOutOfBoundsException before
        // any file work happens.
        String color = getColorForIndex(index);
        // The file key depends only on the letter and the color index, so different names that
        // share a first character share one image per color.
        String md5FileName = Md5Util.md5Hex(letter);

        ensureDirectory(tempDir);

        File textAvatarFile = new File(tempDir, md5FileName + "_" + index);
        if (textAvatarFile.exists()) {
            return "file://" + textAvatarFile.getPath();
        }

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(220f);
        paint.setAntiAlias(true);// 去除锯齿

        int width = 480;
        Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor(color));//填充画布的颜色

        Rect rect = new Rect();
        paint.getTextBounds(letter, 0, letter.length(), rect);
        Paint.FontMetrics fm = paint.getFontMetrics();

        // dx centers the text by its advance width; dy puts the baseline half the ascent below the
        // middle, less 25px. With an ascent of -200 the baseline is at 240 + 100 - 25 = 315.
        int dx = (int) ((width - paint.measureText(letter)) / 2);
        int dy = (int) (width / 2 + Math.abs(fm.ascent) / 2 - 25);
        canvas.drawText(letter, dx, dy, paint);

        return saveBitmap(bitmap, md5FileName + "_" + index + "_t_m_p");
    }

    /**
     * 获取群聊头像
     */
    public static String getGroupAvatarUri() {
        // Only builds the URI; nothing here checks for that file or creates it.
        return "file://" + tempDir + "/" + "group_avatar_alleno";
    }

    /**
     * 目录不存在的情况下，新建目录
     */
    private static void ensureDirectory(String targetDir) {
        File dir = new File(targetDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 保存图片文件
     *
     * @param path 文件名
     */
    private static String saveBitmap(Bitmap bitmap, String path) {
        File file = new File(tempDir, path);
        try {
            // Write failures are only logged, and the URI is returned either way, so a caller
            // cannot tell from the result whether the file was written.
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "file://" + file.getPath();
    }

    private static String getColorForIndex(int index) {
        String[] colors = new String[]{
                "#fdb1b1",
                "#7eb1e6",
                "#82b2ff",
                "#f3db73",
                "#f0857c"
        };

        return colors[index];
    }
}
