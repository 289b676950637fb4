/*
 * Creates and upgrades the SQLite file "signet.db", which holds the one user table whose column
 * names come from DataBaseConsts. A single shared helper is kept, so every DAO call works through
 * the same instance. SQLiteOpenHelper runs onCreate for a new file and onUpgrade when the stored
 * schema version is below 2.
 */
package cn.org.bjca.signet.component.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import static cn.org.bjca.signet.component.core.database.DataBaseConsts.*;

public class CoreDatabaseHelper extends SQLiteOpenHelper {

    private static String databaseName = "signet.db";

    /**
     * _PRIVACY_READ_STATUS is the column tied to version 2: new files get it from onCreate, and
     * files at a lower version get it from onUpgrade.
     */
    private static final int version = 2;

    private static CoreDatabaseHelper databaseHelper;

    private CoreDatabaseHelper(Context context) {
        super(context, databaseName, null, version);
    }

    /**
     * The context passed on the first call is the one the helper keeps; later contexts are
     * ignored.
     */
    public static synchronized CoreDatabaseHelper getDatabaseHelper(Context context) {

        if (databaseHelper == null) {
            databaseHelper = new CoreDatabaseHelper(context);
        }

        return databaseHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Each column name that CoreDataBaseDao accepts must exist here. _MSSP_ID is the primary
        // key that the DAO's REPLACE and per-user lookups rely on.
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("CREATE TABLE  IF NOT EXISTS ").append(TABLE_NAME).append("(");
            builder.append(_MSSP_ID + " VARCHAR(128) PRIMARY KEY,");
            builder.append(_TOKEN + " VARCHAR(256),");
            builder.append(_RSA_SIGN_RANDOM + " VARCHAR(256),");
            builder.append(_RSA_AUTH_RANDOM + " VARCHAR(256),");
            builder.append(_SM2_SIGN_RANDOM + " VARCHAR(256),");
            builder.append(_SM2_AUTH_RANDOM + " VARCHAR(256),");
            builder.append(_RANDOM_PIN + " VARCHAR(256),");
            builder.append(_RSA_SIGN_CERT + " TEXT,");
            builder.append(_RSA_AUTH_CERT + " TEXT,");
            builder.append(_SM2_SIGN_CERT + " TEXT,");
            builder.append(_SM2_AUTH_CERT + " TEXT,");
            builder.append(_HANDWRITE_IMG + " TEXT,");
            builder.append(_USER_NAME + " VARCHAR(32),");
            builder.append(_ID_CARD_NUM + " VARCHAR(32),");
            builder.append(_USER_PHONE + " VARCHAR(16),");
            builder.append(_FINGER_IV + " VARCHAR(128),");
            builder.append(_FINGER_ENC_RESULT + " VARCHAR(128),");

            builder.append(_RSA_OFFLINE_SIGN_RANDOM + " VARCHAR(256),");
            builder.append(_RSA_OFFLINE_AUTH_RANDOM + " VARCHAR(256),");
            builder.append(_SM2_OFFLINE_SIGN_RANDOM + " VARCHAR(256),");
            builder.append(_SM2_OFFLINE_AUTH_RANDOM + " VARCHAR(256),");

            builder.append(_RSA_OFFLINE_SIGN_CERT + " TEXT,");
            builder.append(_RSA_OFFLINE_AUTH_CERT + " TEXT,");
            builder.append(_SM2_OFFLINE_SIGN_CERT + " TEXT,");
            builder.append(_SM2_OFFLINE_AUTH_CERT + " TEXT,");

            builder.append(_PRIVACY_READ_STATUS + " VARCHAR(32)");

            builder.append(")");

            database.execSQL(new String(builder));

        } catch (Exception e) {
            // Errors are logged under tag DBTest and not rethrown, so SQLiteOpenHelper still
            // records the database as created at this version.
            Log.d("DBTest", "create : " + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("ALTER TABLE ").append(TABLE_NAME).append(" ADD ");
            builder.append(_PRIVACY_READ_STATUS + " VARCHAR(32)");
            database.execSQL(new String(builder));
        } catch (Exception e) {
            Log.d("DBTest", "upgrade : " + e.getMessage());
        }
    }

}
