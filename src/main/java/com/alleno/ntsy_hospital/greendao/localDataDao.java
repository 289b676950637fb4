/*
 * Maps KeyValuePair entities to the two-column LOCAL_DATA table for greenDAO, keyed by the text
 * KEY column. The static createTable and dropTable build and remove the table, the bindValues
 * overloads copy an entity into a write statement, and the read methods rebuild entities from
 * query cursors. Column order is shared by Properties, the CREATE statement, the bind indices and
 * the cursor offsets, so all four must change together.
 */
package com.alleno.ntsy_hospital.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleno.ntsy_hospital.module.pair.KeyValuePair;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_DATA".
 */
public class localDataDao extends AbstractDao<KeyValuePair, String> {

    public static final String TABLENAME = "LOCAL_DATA";

    /**
     * Properties of entity KeyValuePair.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 match the cursor offsets read below; the bind indices are one higher
         * because statement parameters are 1-based.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
    }

    public localDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "LOCAL_DATA", so
        // running it on a database that already has the table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_DATA\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"VALUE\" TEXT);"); // 1: value
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyValuePair entity) {
        // Clearing first matters because statements can be reused: a null field is simply not
        // bound, so without this it would keep the previous entity's value instead of becoming SQL
        // NULL. A null key therefore reaches the NOT NULL primary key column as NULL and the write
        // fails.
        stmt.clearBindings();

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyValuePair entity) {
        // Same binding as the overload above, for the platform SQLiteStatement type.
        stmt.clearBindings();

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; with offset 0 the key is read
        // from column 0 and the value from column 1.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public KeyValuePair readEntity(Cursor cursor, int offset) {
        KeyValuePair entity = new KeyValuePair( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // value
        );
        return entity;
    }

    /**
     * KeyValuePair has no setters, so an existing entity cannot be refreshed in place.
     */
    @Override
    public void readEntity(Cursor cursor, KeyValuePair entity, int offset) {
        throw new UnsupportedOperationException("KeyValuePair cannot be refreshed in place");
    }

    @Override
    public String getKey(KeyValuePair entity) {
        return entity != null ? entity.getKey() : null;
    }

    @Override
    public boolean hasKey(KeyValuePair entity) {
        return entity.getKey() != null;
    }

    @Override
    protected final String updateKeyAfterInsert(KeyValuePair entity, long rowId) {
        // The key is the text primary key set on the entity, so the SQLite rowId is ignored and
        // the entity's own key is returned.
        return entity.getKey();
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
