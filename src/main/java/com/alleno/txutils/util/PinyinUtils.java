/*
 * Converts Chinese text to lowercase ASCII pinyin through a lazily created, synchronized singleton
 * that holds one ICU Transliterator.
 */
package com.alleno.txutils.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（ICU 的 Han-Latin 转写，去掉声调与空格），如 "张三" → "zhangsan"
 */
public class PinyinUtils {

    private static PinyinUtils instance;
    /**
     * Han-Latin/Names transliterates, Latin-ASCII strips tone marks, Any-Lower lowercases; built
     * once per instance.
     */
    private final Transliterator transliterator =
            Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Any-Lower");

    public static synchronized PinyinUtils getInstance() {
        if (instance == null) {
            instance = new PinyinUtils();
        }
        return instance;
    }

    /**
     * Synchronized so calls on the shared transliterator run one at a time.
     */
    public synchronized String getPinyin(String text) {
        if (text == null) {
            return "";
        }
        return transliterator.transliterate(text).replace(" ", "");
    }

    public String toPinyin(String text) {
        return getPinyin(text);
    }
}
