/*
 * Rewrites a Resources object's display metrics in place so the screen's shorter side spans 360
 * dp, keeping the user's font scale.
 */
package com.alleno.txutils.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按设计稿宽度 360dp 调整 density
 */
public class DensityUtil {

    private static final float DESIGN_WIDTH_DP = 360f;

    public static Resources adapt(Activity activity, Resources resources) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        float density = Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_WIDTH_DP;
        // Read the font ratio before density is overwritten; e.g. density 2.75 and scaledDensity
        // 3.025 give 1.1, so a 1080 px side yields density 3.0, scaledDensity 3.3, densityDpi 480.
        float scale = dm.scaledDensity / dm.density;
        dm.density = density;
        dm.scaledDensity = density * scale;
        dm.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        return resources;
    }

    public static Resources adjustResources(Activity activity, Resources resources) {
        return adapt(activity, resources);
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to nearest, e.g. 10 dp at density 2.75 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
