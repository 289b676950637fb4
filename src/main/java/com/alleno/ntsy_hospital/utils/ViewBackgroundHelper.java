/*
 * Sets GradientDrawable backgrounds: either a flat rounded colour, or a white rounded card with an
 * elevation shadow. The apply overloads only forward to the named methods.
 */
package com.alleno.ntsy_hospital.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

/**
 * 给视图设置圆角背景
 */
public class ViewBackgroundHelper {

    /**
     * In raw pixels and not scaled by density, unlike the dp values that applyBackground converts.
     */
    private static final int RADIUS_PX = 8;

    /**
     * 纯色圆角背景
     */
    public void apply(View view, int color) {
        setBackgroundColor(view, color);
    }

    public void setBackgroundColor(View view, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(RADIUS_PX);
        drawable.setColor(color);
        view.setBackground(drawable);
    }

    /**
     * 白底圆角带阴影的背景
     *
     * @param radiusDp    圆角 dp
     * @param elevationDp 阴影高度 dp
     */
    public void apply(Context context, View view, int radiusDp, int elevationDp, int shadowColor) {
        applyBackground(context, view, radiusDp, elevationDp, shadowColor);
    }

    public void applyBackground(Context context, View view, int radiusDp, int elevationDp, int shadowColor) {
        // With density 2.0, radiusDp 4 and elevationDp 3 give an 8 px radius and 6 px of
        // elevation.
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radiusDp * density);
        drawable.setColor(Color.WHITE);
        view.setBackground(drawable);
        view.setElevation(elevationDp * density);
        // The shadow colour setter needs API 28, so older versions keep the default shadow colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineSpotShadowColor(shadowColor);
        }
    }
}
