/*
 * Stores per-user records in one SQLite table keyed by _MSSP_ID, behind a process-wide singleton.
 * Callers create a row with insertMsspID, fill columns one at a time with updateInfo and read them
 * back with getInfo, and both of these accept only known column names. Sensitive columns pass
 * through CalculateUtil.signetEncrypt on write and signetDecrypt on read. Each method that opens
 * the connection with getWritableDatabase releases it with closeDatabase, and a shared counter
 * keeps the connection open while nested calls, such as getInfo inside the cursor loops, still use
 * it. localHasRecord and getUserList judge whether a user is complete from the app policy JSON
 * cached by ShareStoreUtil.
 */
package cn.org.bjca.signet.component.core.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.org.bjca.signet.component.core.bean.params.AppPolicy;
import cn.org.bjca.signet.component.core.bean.params.CertPolicy;
import cn.org.bjca.signet.component.core.exceptions.SignetApiException;
import cn.org.bjca.signet.component.core.utils.CalculateUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtil;
import cn.org.bjca.signet.component.core.utils.ShareStoreUtil;
import cn.org.bjca.signet.component.core.utils.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import static cn.org.bjca.signet.component.core.database.DataBaseConsts.*;

public class CoreDataBaseDao {
    private CoreDatabaseHelper databaseHelper;
    /**
     * allKeySet lists every column getInfo and updateInfo may touch and matches the columns
     * created in CoreDatabaseHelper.onCreate one for one. encKeySet, a subset of it, marks the
     * columns whose values go through signetEncrypt and signetDecrypt. allCertKeySet holds the
     * four non-offline certificate columns.
     */
    private Set<String> allKeySet, encKeySet, allCertKeySet;
    /**
     * Counts getWritableDatabase calls not yet matched by closeDatabase; the connection is opened
     * when the count goes from 0 to 1 and closed when it goes from 1 to 0.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();
    private static CoreDataBaseDao dataBaseDao;
    private SQLiteDatabase database;
    private Context context;

    /**
     * Private, so getDaoInstance is the only way to get an instance; the context given here is
     * kept for every encrypt and decrypt call.
     */
    private CoreDataBaseDao(Context context) {
        databaseHelper = CoreDatabaseHelper.getDatabaseHelper(context);
        this.context = context;
        initSets();
    }

    private void initSets() {
        // Each set is filled only when it is still null or empty, so calling initSets again leaves
        // existing contents alone.
        if (encKeySet == null || encKeySet.size() == 0) {
            encKeySet = new HashSet<>();
            encKeySet.add(_RSA_SIGN_RANDOM);
            encKeySet.add(_RSA_AUTH_RANDOM);
            encKeySet.add(_SM2_SIGN_RANDOM);
            encKeySet.add(_SM2_AUTH_RANDOM);
            encKeySet.add(_RANDOM_PIN);
            encKeySet.add(_RSA_OFFLINE_SIGN_RANDOM);
            encKeySet.add(_RSA_OFFLINE_AUTH_RANDOM);
            encKeySet.add(_SM2_OFFLINE_SIGN_RANDOM);
            encKeySet.add(_SM2_OFFLINE_AUTH_RANDOM);
            encKeySet.add(_USER_NAME);
            encKeySet.add(_ID_CARD_NUM);
            encKeySet.add(_USER_PHONE);
        }

        if (allCertKeySet == null || allCertKeySet.size() == 0) {
            allCertKeySet = new HashSet<>();
            allCertKeySet.add(_RSA_SIGN_CERT);
            allCertKeySet.add(_RSA_AUTH_CERT);
            allCertKeySet.add(_SM2_SIGN_CERT);
            allCertKeySet.add(_SM2_AUTH_CERT);
        }

        if (allKeySet == null || allKeySet.size() == 0) {
            allKeySet = new HashSet<>();
            allKeySet.add(_MSSP_ID);
            allKeySet.add(_TOKEN);
            allKeySet.add(_RSA_SIGN_RANDOM);
            allKeySet.add(_RSA_AUTH_RANDOM);
            allKeySet.add(_SM2_SIGN_RANDOM);
            allKeySet.add(_SM2_AUTH_RANDOM);

            allKeySet.add(_RSA_OFFLINE_SIGN_RANDOM);
            allKeySet.add(_RSA_OFFLINE_AUTH_RANDOM);
            allKeySet.add(_SM2_OFFLINE_SIGN_RANDOM);
            allKeySet.add(_SM2_OFFLINE_AUTH_RANDOM);


            allKeySet.add(_RANDOM_PIN);
            allKeySet.add(_RSA_SIGN_CERT);
            allKeySet.add(_RSA_AUTH_CERT);
            allKeySet.add(_SM2_SIGN_CERT);
            allKeySet.add(_SM2_AUTH_CERT);

            allKeySet.add(_RSA_OFFLINE_SIGN_CERT);
            allKeySet.add(_RSA_OFFLINE_AUTH_CERT);
            allKeySet.add(_SM2_OFFLINE_SIGN_CERT);
            allKeySet.add(_SM2_OFFLINE_AUTH_CERT);

            allKeySet.add(_HANDWRITE_IMG);
            allKeySet.add(_USER_NAME);
            allKeySet.add(_ID_CARD_NUM);
            allKeySet.add(_USER_PHONE);
            allKeySet.add(_FINGER_IV);
            allKeySet.add(_FINGER_ENC_RESULT);

            allKeySet.add(_PRIVACY_READ_STATUS);
        }
    }

    /**
     * Creates the instance lazily; later calls return it and ignore their context argument.
     */
    public synchronized static CoreDataBaseDao getDaoInstance(Context context) {
        if (dataBaseDao == null) {
            dataBaseDao = new CoreDataBaseDao(context);
        }
        return dataBaseDao;
    }

    /**
     * Example: delete calls this (count 1, connection opened) and then closeDatabase (count 0,
     * connection closed). Inside the localHasRecord loop, getInfo raises the count to 2 and back
     * to 1, so the outer cursor's connection stays open.
     */
    public synchronized SQLiteDatabase getWritableDatabase() {
        if (mOpenCounter.incrementAndGet() == 1) {
            database = databaseHelper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // Only the call that brings the count back to zero closes the connection, so each
        // getWritableDatabase must be matched by exactly one call here.
        if (mOpenCounter.decrementAndGet() == 0) {
            database.close();
        }
    }


    /**
     * Removes the whole row for msspId, and an empty id does nothing. SQL errors are rethrown as
     * SignetApiException with the same message after the count is released.
     */
    public synchronized void delete(String msspId) throws SignetApiException {
        if (StringUtil.isEmpty(msspId)) {
            return;
        }
        try {
            String sql = "DELETE FROM " + TABLE_NAME + " WHERE " + _MSSP_ID + "=?";
            getWritableDatabase().execSQL(sql, new Object[]{msspId});
        } catch (Exception e) {
            throw new SignetApiException(e.getMessage());
        } finally {
            closeDatabase();
        }
    }


    public synchronized void insertMsspID(String msspId) throws SignetApiException {
        if (StringUtil.isEmpty(msspId)) {
            return;
        }

        // A row whose _TOKEN is already set is left as it is. Otherwise, because _MSSP_ID is the
        // primary key, REPLACE deletes any existing row for this id and inserts a fresh one with
        // all other columns NULL.
        if (!StringUtil.isEmpty(getInfo(msspId, _TOKEN))) {
            return;
        }

        try {

            String sql = "REPLACE INTO " + TABLE_NAME + " ( " + _MSSP_ID + ") values(?)";
            getWritableDatabase().execSQL(sql, new Object[]{msspId});
        } catch (Exception e) {
            throw new SignetApiException(e.getMessage());
        } finally {
            closeDatabase();
        }

    }

    /**
     * The row must already exist (see insertMsspID); an UPDATE for an msspId with no row changes
     * nothing and raises no error.
     */
    public synchronized void updateInfo(String msspId, String key, String value) throws SignetApiException {
        if (StringUtil.isEmpty(msspId) || StringUtil.isEmpty(key)) {
            return;
        }
        // the key is written into the SQL as a column name, so only known columns are accepted
        if (!allKeySet.contains(key)) {
            return;
        }

        try {

            String valueTemp = value;
            // Empty or null values are stored unchanged, so a cleared sensitive column reads back
            // as empty and getInfo never passes it to signetDecrypt.
            if (encKeySet.contains(key) && !StringUtil.isEmpty(value)) {
                valueTemp = CalculateUtil.signetEncrypt(context, value);
            }

            String sql = "UPDATE " + TABLE_NAME + " SET " + key + " = ?  WHERE " + _MSSP_ID + " = ? ";
            Object[] whereArgs = new Object[]{valueTemp, msspId};
            getWritableDatabase().execSQL(sql, whereArgs);
        } catch (Exception e) {
            throw new SignetApiException(e.getMessage());
        } finally {
            closeDatabase();
        }
    }

    /**
     * Returns an empty string for an empty id or key, a key outside allKeySet, or an id with no
     * row. It is not synchronized itself, but it opens and releases the connection through the
     * synchronized counter methods, so it can run nested inside the other methods.
     */
    public String getInfo(String msspId, String key) throws SignetApiException {
        if (StringUtil.isEmpty(msspId) || StringUtil.isEmpty(key)) {
            return "";
        }
        if (!allKeySet.contains(key)) {
            return "";
        }

        Cursor cursor = getWritableDatabase().query(
                TABLE_NAME,
                new String[]{key},
                _MSSP_ID + " =?",
                new String[]{msspId},
                null,
                null,
                null);

        String resultValue = "";

        try {
            if (cursor.moveToFirst()) {
                String value = cursor.getString(cursor.getColumnIndex(key));
                resultValue = value;

                if (encKeySet.contains(key) && !StringUtil.isEmpty(value)) {
                    resultValue = CalculateUtil
                            .signetDecrypt(context, value);
                }
            }
        } catch (Throwable e) {
            // read or decryption failures are ignored; the value read so far is returned
        }
        // The cursor and the connection are released after the try, so they are freed whether or
        // not reading succeeded.
        cursor.close();
        closeDatabase();
        return resultValue;
    }

    /**
     * Returns true when the table has at least one row and every certificate column the cached
     * policy requires is non-empty for the given msspId. The loop walks all rows, but each pass
     * checks that same msspId, and it stops at the first pass where every required column is
     * filled.
     */
    public boolean localHasRecord(String msspId) {
        if (StringUtil.isEmpty(msspId)) {
            return false;
        }

        boolean result = false;
        Cursor cursor = getWritableDatabase().query(
                TABLE_NAME,
                new String[]{_MSSP_ID},
                null,
                null,
                null,
                null,
                null);

        while (cursor.moveToNext()) {
            result = true;

            String appPolicyJson = ShareStoreUtil.getInfo(context, "APP_POLICY");
            AppPolicy appPolicy = JsonUtil.json2Object(appPolicyJson, AppPolicy.class);
            List<CertPolicy> certPolicys = appPolicy.getCertPolicys();
            // Mapping example: algo "SM2" with sign type "auth" adds _SM2_AUTH_CERT, and algo
            // "RSA" with any other sign type adds _RSA_SIGN_CERT. An algo containing both strings
            // counts as SM2, and one containing neither adds no key. With no cert policies the set
            // stays empty and the check passes.
            Set<String> setPolicyKeys = new LinkedHashSet<>();
            //根据证书策略选项，生成对应的证书各KEY存储在SET集合中
            for (CertPolicy certPolicy : certPolicys) {
                if (certPolicy.getAlgoPolicy().contains("SM2")) {
                    setPolicyKeys.add(certPolicy.getSignType().equalsIgnoreCase("AUTH") ? _SM2_AUTH_CERT : _SM2_SIGN_CERT);
                } else if (certPolicy.getAlgoPolicy().contains("RSA")) {
                    setPolicyKeys.add(certPolicy.getSignType().equalsIgnoreCase("AUTH") ? _RSA_AUTH_CERT : _RSA_SIGN_CERT);
                }
            }
            for (String keyTemp : setPolicyKeys) {
                try {
                    if (StringUtil.isEmpty(getInfo(msspId, keyTemp))) {
                        result = false;
                        break;
                    }
                } catch (SignetApiException e) {
                    // A failed lookup is only printed, and result keeps its value for that key.
                    e.printStackTrace();
                }
            }

            if (result) {
                break;
            }
        }
        cursor.close();
        closeDatabase();
        return result;
    }


    /**
     * Maps each msspId whose policy-required certificate columns are all non-empty to its
     * _USER_NAME. The context argument is used only to read the cached policy; decryption uses the
     * context stored at construction.
     */
    public HashMap<String, String> getUserList(Context context) throws SignetApiException {
        HashMap<String, String> userList = new HashMap<>();

        Cursor cursor = getWritableDatabase().query(
                TABLE_NAME,
                new String[]{_MSSP_ID},
                null,
                null,
                null,
                null,
                null);

        while (cursor.moveToNext()) {
            String msspId = "";
            int itemIndex = cursor.getColumnIndex(_MSSP_ID);
            msspId = cursor.getString(itemIndex);

            //获取缓存的策略信息
            String appPolicyJson = ShareStoreUtil.getInfo(context, "APP_POLICY");
            //将策略信息转换成对象
            AppPolicy appPolicy = JsonUtil.json2Object(appPolicyJson, AppPolicy.class);
            //获取策略对象中的证书选项
            List<CertPolicy> certPolicys = appPolicy.getCertPolicys();
            // Same policy-to-column mapping as in localHasRecord, rebuilt for each row.
            Set<String> setPolicyKeys = new LinkedHashSet<>();
            //根据证书策略选项，生成对应的证书各KEY存储在SET集合中
            for (CertPolicy certPolicy : certPolicys) {
                if (certPolicy.getAlgoPolicy().contains("SM2")) {
                    setPolicyKeys.add(certPolicy.getSignType().equalsIgnoreCase("AUTH") ? _SM2_AUTH_CERT : _SM2_SIGN_CERT);
                } else if (certPolicy.getAlgoPolicy().contains("RSA")) {
                    setPolicyKeys.add(certPolicy.getSignType().equalsIgnoreCase("AUTH") ? _RSA_AUTH_CERT : _RSA_SIGN_CERT);
                }
            }
            // Any empty required column excludes the user; with no required columns, every row is
            // included.
            boolean flag = true;

            for (String keyTemp : setPolicyKeys) {
                if (StringUtil.isEmpty(getInfo(msspId, keyTemp))) {
                    flag = false;
                    break;
                }
            }

            if (flag) {
                // The name is fetched through getInfo, so it comes back decrypted, or empty if it
                // was never set.
                userList.put(msspId, getInfo(msspId, _USER_NAME));
            }
        }
        cursor.close();
        closeDatabase();
        return userList;
    }

}
