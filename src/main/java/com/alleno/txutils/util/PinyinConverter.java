/*
 * Holds one eagerly created instance whose toPinyin delegates to the PinyinUtils singleton, so
 * both produce identical output.
 */
package com.alleno.txutils.util;

/**
 * 汉字转拼音（同 PinyinUtils）
 */
public class PinyinConverter {

    private static final PinyinConverter instance = new PinyinConverter();

    public static PinyinConverter getInstance() {
        return instance;
    }

    public String toPinyin(String text) {
        return PinyinUtils.getInstance().getPinyin(text);
    }
}
