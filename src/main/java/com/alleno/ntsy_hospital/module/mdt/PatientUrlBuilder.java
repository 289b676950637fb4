/*
 * Wraps one private SharedPreferences file in static helpers that read, write, list and clear it,
 * and formats a patient home address from an sn value. Each call opens the same file by name, so
 * values saved by saveString are seen by getString, getAll and clear.
 */
package com.alleno.ntsy_hospital.module.mdt;

import android.content.Context;

import java.util.Map;

/**
 * 医生端patient
 *
 */
public class PatientUrlBuilder {
    /**
     * 保存
     * @param context
     * @param key
     * @param value
     */
    public static void saveString(Context context, String key, String value) {
        // apply queues the disk write; the new value can be read at once, even before it reaches
        // disk.
        context.getSharedPreferences("hybrid_zz", Context.MODE_PRIVATE).edit().putString(key,value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key gives an empty string, never null.
        return context.getSharedPreferences("hybrid_zz", Context.MODE_PRIVATE).getString(key, "");
    }

    public static Map<String,?> getAll(Context context) {
        return context.getSharedPreferences("hybrid_zz", Context.MODE_PRIVATE).getAll();
    }

    public static void clear(Context context) {
        context.getSharedPreferences("hybrid_zz", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static String getPatientHomeUrl(String sn){
        // sn fills the single %s at the end; a null sn turns into the text null.
        String patientHome = "https://hospital.example:18081/front/hospital/#/patientlist/#/patientHome?sn=%s";
        return String.format(patientHome,sn);
    }
}
