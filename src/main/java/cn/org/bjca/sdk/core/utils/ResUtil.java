/*
 * Looks up resource ids by name at run time in the host app's package, for the id, layout, string
 * and anim types. getIdentifier returns 0 when no such resource exists, and callers receive that 0
 * unchanged.
 */
package cn.org.bjca.sdk.core.utils;

import android.content.Context;

/**
 * 按名称查找 SDK 资源
 */
public final class ResUtil {

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getAnimId(Context context, String name) {
        return get(context, name, "anim");
    }
}
