/*
 * Holds one process-wide language tag and applies it to contexts so SDK pages render in that
 * language. setLanguage must run before wrapContext for the tag to take effect.
 */
package cn.org.bjca.sdk.core.v3.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * SDK 页面语言
 */
public final class LanguageUtil {

    private static String language;

    public static void setLanguage(String lang) {
        language = lang;
    }

    /**
     * With no tag set, the same context comes back unchanged. Otherwise the current configuration
     * is copied, so the original context keeps its locale, and a tag like zh_CN becomes zh-CN
     * before Locale parses it.
     */
    public static Context wrapContext(Context context) {
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(Locale.forLanguageTag(language.replace('_', '-')));
        return context.createConfigurationContext(config);
    }
}
