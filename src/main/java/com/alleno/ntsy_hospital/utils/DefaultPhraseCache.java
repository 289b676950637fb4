/*
 * Mirrors the custom phrase cache for the default phrase list, using a different preference key so
 * the two lists never overwrite each other. A non-empty in-memory list wins; otherwise the stored
 * JSON is parsed. A cleared or never-saved cache yields null.
 */
package com.alleno.ntsy_hospital.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alleno.txutils.network.model.ResultPhraseBean;
import com.alleno.txutils.network.model.ResultPhraseBeanCache;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认短语列表缓存
 */
public class DefaultPhraseCache {
    final static String PHRASE_LIST = "phrase_list_mb";
    static List<ResultPhraseBean> phraseList = new ArrayList<>();

    public static void savePhraseList(Context context, List<ResultPhraseBean> resultPhraseBeans) {
        phraseList = resultPhraseBeans;
        ResultPhraseBeanCache cache = new ResultPhraseBeanCache();
        cache.setResultPhraseBean(resultPhraseBeans);
        PreferenceStore.put(context, PHRASE_LIST, JsonUtils.toJson(cache));
    }

    public static List<ResultPhraseBean> getPhraseList(Context context) {
        // An empty in-memory list counts as missing, so after saving an empty list, reads go to
        // the JSON copy.
        if (phraseList != null && phraseList.size() > 0) {
            return phraseList;
        } else {
            String json = (String) PreferenceStore.get(context, PHRASE_LIST, "");
            if (!TextUtils.isEmpty(json)) {
                ResultPhraseBeanCache cache = JsonUtils.fromJson(json, ResultPhraseBeanCache.class);
                if (cache != null) {
                    // The parsed list is returned without being cached in memory, so the next read
                    // parses the JSON again.
                    return cache.getResultPhraseBean();
                }
            }
        }
        return null;
    }

    public static void clearPhraseList(Context context) {
        phraseList = null;
        PreferenceStore.put(context, PHRASE_LIST, "");
    }
}
