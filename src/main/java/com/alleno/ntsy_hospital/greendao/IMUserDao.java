/*
 * Persists IMUser records, each an account key with a user name and an avatar, in a three-column
 * SQLite table through greenDAO. The key is a caller-supplied text column, so inserts never take
 * their key from SQLite's rowid. Null fields are skipped after the bindings are cleared, so they
 * are stored as NULL, and the readers map NULL back to null. The column order in Properties,
 * createTable, bindValues and readEntity must stay the same.
 */
package com.alleno.ntsy_hospital.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleno.ntsy_hospital.module.message.model.IMUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMUSER".
 * The primary key is the IM account.
 */
public class IMUserDao extends AbstractDao<IMUser, String> {

    public static final String TABLENAME = "IMUSER";

    /**
     * Properties of entity IMUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * rong_id is both the field name and, in upper case, the primary-key column name; queries
         * by account should use this Property.
         */
        public final static Property Rong_id = new Property(0, String.class, "rong_id", true, "RONG_ID");
        public final static Property User_name = new Property(1, String.class, "user_name", false, "USER_NAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
    }

    public IMUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The primary key is TEXT and NOT NULL, so the column cannot fall back to the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"IMUSER\" (" + //
                "\"RONG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: rong_id
                "\"USER_NAME\" TEXT ," + // 1: user_name
                "\"AVATAR\" TEXT);"); // 2: avatar
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMUSER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMUser entity) {
        stmt.clearBindings();

        // A null rong_id leaves parameter 1 NULL, and the NOT NULL primary key then rejects the
        // row, so the account must be set before insert or update.
        String rong_id = entity.getRong_id();
        if (rong_id != null) {
            stmt.bindString(1, rong_id);
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(2, user_name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IMUser entity) {
        stmt.clearBindings();

        String rong_id = entity.getRong_id();
        if (rong_id != null) {
            stmt.bindString(1, rong_id);
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(2, user_name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Maps a NULL key column to null instead of an empty string, so a missing key can be told
        // apart from a blank one.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public IMUser readEntity(Cursor cursor, int offset) {
        IMUser entity = new IMUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // rong_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // avatar
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IMUser entity, int offset) {
        entity.setRong_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUser_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * The rowId is ignored because rows are identified by rong_id; the key already in the entity
     * is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(IMUser entity, long rowId) {
        return entity.getRong_id();
    }

    @Override
    public String getKey(IMUser entity) {
        if (entity != null) {
            return entity.getRong_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IMUser entity) {
        // Reports a key only when rong_id is non-null; passing a null IMUser throws
        // NullPointerException.
        return entity.getRong_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
