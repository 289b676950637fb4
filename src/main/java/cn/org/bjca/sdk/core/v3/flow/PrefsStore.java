/*
 * Wraps two SharedPreferences files: yiWangXinData holds the current values, and ywqData is read
 * only to carry older data over. putValue encrypts every String through putEncrypted, and
 * getDecrypted reverses that. Other primitives are stored as they are, and other objects as Gson
 * JSON. init must run first, because until a Context is held every accessor returns null, -1 or
 * false, or does nothing; init also runs the migrations.
 */
package cn.org.bjca.sdk.core.v3.flow;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.inner.bean.BusinessBean;
import cn.org.bjca.sdk.core.inner.bean.UserInnerBean;
import cn.org.bjca.sdk.core.legacy.EnvInit;
import cn.org.bjca.sdk.core.legacy.LegacyUserStore;
import cn.org.bjca.sdk.core.utils.RSAUtil;
import cn.org.bjca.sdk.core.v3.util.OpenIdUtil;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * SharedPreferences 持久化封装。
 */
public class PrefsStore {

    /**
     * Holds the application context. Once set it is never replaced by init, and if the referent is
     * cleared the accessors behave as before init.
     */
    private static WeakReference<Context> appContext;

    public static void init(Context ctx) {
        // Engine setup and stamp migration run only on the first init. User-id filling and legacy
        // migration run on every call, each guarded by its own checks.
        if (appContext == null) {
            appContext = new WeakReference<>(ctx.getApplicationContext());
            WSecurityEnginePackage.init(appContext.get());
            StampMigration.migrateStamp();
        }
        // fillUserId must run before migrate, because it reads ywqData, which migrate empties
        // after copying.
        UserIdFiller.fillUserId();
        LegacyMigration.migrate();
    }

    private static SharedPreferences getYwqPrefs() {
        if (appContext != null && appContext.get() != null) {
            // Mode 0 is Context.MODE_PRIVATE.
            return appContext.get().getApplicationContext().getSharedPreferences("ywqData", 0);
        }
        return null;
    }

    private static SharedPreferences getDataPrefs() {
        if (appContext != null && appContext.get() != null) {
            return appContext.get().getApplicationContext().getSharedPreferences("yiWangXinData", 0);
        }
        return null;
    }

    // ---- 通用读写 ----

    public static void putValue(String key, Object value) {
        SharedPreferences pref = getDataPrefs();
        // A null value is ignored rather than written, so it never clears a key; remove does that.
        if (null == value) {
            return;
        } else if (value instanceof Boolean) {
            putBoolean(key, Boolean.valueOf(value.toString()));
        } else if (value instanceof String) {
            // Strings always go through encrypt here, which is why they must be read back with
            // getDecrypted.
            putEncrypted(key, String.valueOf(value));
        } else if (value instanceof Integer) {
            putInt(key, Integer.parseInt(String.valueOf(value)));
        } else if (value instanceof Long) {
            putLong(key, Long.parseLong(String.valueOf(value)));
        } else if (value instanceof Float) {
            putFloat(key, Float.parseFloat(String.valueOf(value)));
        } else {
            // Any other type, such as a bean or a string set, is stored as a Gson JSON string
            // without encryption.
            Gson gson = new Gson();
            String json = gson.toJson(value);
            if (pref != null) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(key, json);
                // commit writes synchronously, so a read right afterwards sees the new value.
                editor.commit();
            }
        }
    }

    public static void putEncrypted(String key, String val) {
        SharedPreferences pref = getDataPrefs();
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, encrypt(val));
            editor.commit();
        }
    }

    public static String getDecrypted(String key) {
        SharedPreferences pref = getDataPrefs();
        // A missing key, or no Context, reads as an empty string, which is still passed to
        // decrypt.
        String val = pref != null ? pref.getString(key, "") : "";
        return decrypt(val);
    }

    public static long getLong(String key) {
        SharedPreferences pref = getDataPrefs();
        // -1 stands for a missing key; isKeptPinValid relies on this to treat a missing expiry as
        // already past.
        return pref != null ? pref.getLong(key, -1) : -1;
    }

    public static boolean getBoolean2(String key) {
        SharedPreferences pref = getDataPrefs();
        return pref != null && pref.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences pref = getDataPrefs();
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public static void putInt(String key, int value) {
        SharedPreferences pref = getDataPrefs();
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public static void putFloat(String key, float value) {
        SharedPreferences pref = getDataPrefs();
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putFloat(key, value);
            editor.commit();
        }
    }

    public static void putLong(String key, long value) {
        SharedPreferences pref = getDataPrefs();
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    public static boolean remove(String key) {
        SharedPreferences pref = getDataPrefs();
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.remove(key);
            // Returns commit's result, and false when no Context is held.
            return editor.commit();
        }
        return false;
    }

    public static void clear2() {
        SharedPreferences pref = getDataPrefs();
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.clear();
            editor.commit();
        }
    }

    public static String encrypt(String input) {
        return RSAUtil.encode(input);
    }

    public static String decrypt(String enc) {
        return RSAUtil.decode(enc);
    }

    // ---- 历史版本迁移 ----

    static final class LegacyMigration {
        static void migrate() {
            SharedPreferences newPref = getDataPrefs();
            // The hadCompatible341 flag in the new file makes the copy run once. The preferences
            // are used directly, so init must already hold a Context.
            Boolean compatible = newPref.getBoolean("hadCompatible341", false);
            if (!compatible) {
                SharedPreferences oldPref = getYwqPrefs();
                Map<String, ?> everything = oldPref.getAll();
                for (Map.Entry<String, ?> entry : everything.entrySet()) {
                    // Every old entry goes through putValue, so old Strings are stored encrypted
                    // and other values follow putValue's type rules.
                    PrefsStore.putValue(entry.getKey(), entry.getValue());
                }
                PrefsStore.putValue("hadCompatible341", true);
                // The old file is cleared only after the flag is written; apply performs that
                // write in the background.
                oldPref.edit().clear().apply();
            }
        }
    }

    static final class UserIdFiller {
        private static void fillUserId() {
            SharedPreferences oldPref = PrefsStore.getYwqPrefs();
            String userId = oldPref != null ? oldPref.getString("userId", "") : "";
            String msspId = oldPref != null ? oldPref.getString("msspId", "") : "";

            // Acts only when the old file has an msspId but no userId, and then derives the user
            // id from EnvInit's stored value.
            if (!TextUtils.isEmpty(userId) || TextUtils.isEmpty(msspId)) {
                return;
            }

            String ivValue = EnvInit.getStoredValue(appContext.get());
            if (!TextUtils.isEmpty(ivValue)) {
                PrefsStore.putValue("userId", OpenIdUtil.toUserId(EnvInit.decodeValue(appContext.get(), ivValue)));
            }
        }
    }

    static final class StampMigration {
        private static void migrateStamp() {
            SharedPreferences pref = getYwqPrefs();
            if (pref != null) {
                SharedPreferences.Editor editor = pref.edit();
                Boolean hadCompatible = pref.getBoolean("hadCompatible", false);
                // The old user, stamp and business values are copied only while ywqData lacks the
                // hadCompatible flag.
                if (!hadCompatible) {
                    String appIdOld = LegacyUserStore.getAppId(appContext.get());
                    String msspIdOld = LegacyUserStore.getMsspId(appContext.get());
                    UserInnerBean userInnerBean = LegacyUserStore.getUserInfo(appContext.get());
                    String stampValueOld = userInnerBean.getStampValue();
                    String stampPicOld = userInnerBean.getStampPic();
                    String businessBeanJsonOld = LegacyUserStore.getBusinessJson(appContext.get());
                    if (businessBeanJsonOld != null) {
                        Gson gson = new Gson();
                        // The raw business JSON is kept as cookie and parsed only to lift out a
                        // non-empty stampType.
                        PrefsStore.putValue("cookie", businessBeanJsonOld);
                        BusinessBean businessBean = gson.fromJson(businessBeanJsonOld, BusinessBean.class);
                        String stampType = businessBean.getStampType();
                        if (!TextUtils.isEmpty(stampType)) {
                            PrefsStore.putValue("stampType", stampType);
                        }
                    }
                    // Each old value is copied only when it is non-empty, so an empty value never
                    // overwrites one already in the new file.
                    if (!TextUtils.isEmpty(stampValueOld)) {
                        PrefsStore.putValue("stamp", stampValueOld);
                    }
                    if (!TextUtils.isEmpty(msspIdOld)) {
                        PrefsStore.putValue("msspId", msspIdOld);
                    }
                    if (!TextUtils.isEmpty(appIdOld)) {
                        PrefsStore.putValue("appId", appIdOld);
                    }
                    if (!TextUtils.isEmpty(stampPicOld)) {
                        PrefsStore.putValue("stampPic", stampPicOld);
                    }
                }
                // The flag is written on every pass and goes into ywqData, the same file that
                // LegacyMigration later copies and clears.
                editor.putBoolean("hadCompatible", true);
                editor.commit();
            }
        }
    }
}
