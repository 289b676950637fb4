/*
 * Saves MultiSearchInfo entries, each a single input word, in an SQLite table whose numeric id
 * SQLite assigns itself. The id is a nullable Long: a new entry keeps it null, bindValues then
 * leaves parameter 1 NULL, and updateKeyAfterInsert writes the generated rowid back into the
 * entity. The readers rebuild entries from the same two column offsets that createTable and
 * Properties define.
 */
package com.alleno.ntsy_hospital.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleno.ntsy_hospital.module.personal.model.MultiSearchInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MULTI_SEARCH_INFO".
 */
public class MultiSearchInfoDao extends AbstractDao<MultiSearchInfo, Long> {

    public static final String TABLENAME = "MULTI_SEARCH_INFO";

    /**
     * Properties of entity MultiSearchInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key uses the boxed Long type so that null can mean "not yet inserted"; this is what
         * lets hasKey return false.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InputWord = new Property(1, String.class, "inputWord", false, "INPUT_WORD");
    }

    public MultiSearchInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on an INTEGER PRIMARY KEY makes SQLite issue ids that are never reused,
        // even after rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"MULTI_SEARCH_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"INPUT_WORD\" TEXT);"); // 1: inputWord
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MULTI_SEARCH_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MultiSearchInfo entity) {
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL after clearBindings, which asks SQLite to generate the
        // next id; a non-null id is stored as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String inputWord = entity.getInputWord();
        if (inputWord != null) {
            stmt.bindString(2, inputWord);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MultiSearchInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String inputWord = entity.getInputWord();
        if (inputWord != null) {
            stmt.bindString(2, inputWord);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MultiSearchInfo readEntity(Cursor cursor, int offset) {
        MultiSearchInfo entity = new MultiSearchInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // inputWord
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MultiSearchInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInputWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * Copies the generated id into the entity: the first entry in a fresh table, inserted with a
     * null id, gets rowId 1 and its id becomes 1, so a later update can find it.
     */
    @Override
    protected final Long updateKeyAfterInsert(MultiSearchInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MultiSearchInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MultiSearchInfo entity) {
        // False until an id has been set by the caller or assigned on insert; a null entity throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
