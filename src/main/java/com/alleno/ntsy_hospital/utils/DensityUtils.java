/*
 * Converts dp and sp values to physical pixels using the context's display metrics; sp also
 * applies the user's font scale. Adding 0.5 before the int cast rounds positive results, so 10 dp
 * at density 2.75 gives 27.5 + 0.5, which truncates to 28.
 */
package com.alleno.ntsy_hospital.utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int sp2px(Context context, float spVal) {
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }
}
