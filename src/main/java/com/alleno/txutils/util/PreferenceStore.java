/*
 * Stores and reads simple values in one MMKV instance named "share_data", opened in multi-process
 * mode on each call. On writes the value's runtime type picks the MMKV encoder; on reads the
 * default value's type picks the decoder.
 */
package com.alleno.txutils.util;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * 持久化数据[基本的数据类型]
 *
 */
public class PreferenceStore {


    /**
     * 保存数据
     *
     */
    
    public static void put(Context context, String key, Object object) {
        MMKV kv = MMKV.mmkvWithID("share_data",MMKV.MULTI_PROCESS_MODE);
        // String, Integer, Boolean, Float and Long use typed encoders; e.g. put(ctx, "k", 3)
        // stores an int.
        if (object instanceof String) {
            kv.encode(key, (String) object);
        } else if (object instanceof Integer) {
            kv.encode(key, (Integer) object);
        } else if (object instanceof Boolean) {
            kv.encode(key, (Boolean) object);
        } else if (object instanceof Float) {
            kv.encode(key, (Float) object);
        } else if (object instanceof Long) {
            kv.encode(key, (Long) object);
        } else if (object == null) {
            kv.encode(key, " ");
        } else {
            kv.encode(key, object.toString());
        }
    }

    /**
     * 获取保存的数据
     *
     */
    
    public static Object get(Context context, String key, Object defaultObject) {
        MMKV kv = MMKV.mmkvWithID("share_data",MMKV.MULTI_PROCESS_MODE);
        // The default must have the type used when writing: e.g. get(ctx, "k", 0) returns the
        // stored int boxed as Integer, or 0 if the key is absent.
        if (defaultObject instanceof String) {
            return kv.decodeString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return kv.decodeInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return kv.decodeBool(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return kv.decodeFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return kv.decodeLong(key, (Long) defaultObject);
        }

        // Any other default type, including null, returns null without reading.
        return null;
    }

    
    public static void remove(Context context, String key) {
        MMKV kv = MMKV.mmkvWithID("share_data",MMKV.MULTI_PROCESS_MODE);

        kv.remove(key);
    }

}
