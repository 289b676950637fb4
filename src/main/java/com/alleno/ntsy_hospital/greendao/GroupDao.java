/*
 * Stores Group objects in a five-column SQLite table keyed by a text id, as a greenDAO
 * AbstractDao. Every field, the key included, can be null on the Java side. bindValues clears the
 * bindings and skips null fields, so they are written as NULL, and the readers turn SQL NULL back
 * into null. The Properties ordinals fix the order used by createTable, by the 1-based bind
 * indexes and by the cursor offsets, so a new column has to be added in all of them. The key is
 * never taken from SQLite's rowid.
 */
package com.alleno.ntsy_hospital.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleno.ntsy_hospital.module.message.model.Group;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_INFO".
 * The primary key is the IM team id; members are kept as the two JSON arrays memberIds/memberNames.
 */
public class GroupDao extends AbstractDao<Group, String> {

    public static final String TABLENAME = "GROUP_INFO";

    /**
     * Properties of entity Group.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is the text column ID rather than _id, so it is not an alias of the rowid and
         * must be supplied by the caller.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property MemberIds = new Property(3, String.class, "memberIds", false, "MEMBER_IDS");
        public final static Property MemberNames = new Property(4, String.class, "memberNames", false, "MEMBER_NAMES");
    }

    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MEMBER_IDS and MEMBER_NAMES are plain TEXT; this class stores and returns them as given
        // and never parses or checks their content.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_INFO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"AVATAR\" TEXT ," + // 2: avatar
                "\"MEMBER_IDS\" TEXT ," + // 3: memberIds
                "\"MEMBER_NAMES\" TEXT);"); // 4: memberNames
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Group entity) {
        stmt.clearBindings();

        // An id has to be set before insert: a null id leaves parameter 1 NULL, and the NOT NULL
        // primary key then makes the insert fail.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        String memberIds = entity.getMemberIds();
        if (memberIds != null) {
            stmt.bindString(4, memberIds);
        }

        String memberNames = entity.getMemberNames();
        if (memberNames != null) {
            stmt.bindString(5, memberNames);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
     * same five columns at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Group entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        String memberIds = entity.getMemberIds();
        if (memberIds != null) {
            stmt.bindString(4, memberIds);
        }

        String memberNames = entity.getMemberNames();
        if (memberNames != null) {
            stmt.bindString(5, memberNames);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null when the column is NULL, which keeps this reader consistent with the
        // nullable String key type.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Group readEntity(Cursor cursor, int offset) {
        Group entity = new Group( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // memberIds
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // memberNames
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Group entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMemberIds(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMemberNames(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * The rowId that SQLite assigns is ignored, because the key is the text id the caller
     * supplied; the entity is left unchanged and its own id is returned.
     */
    @Override
    protected final String updateKeyAfterInsert(Group entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(Group entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike a primitive key, a String id can be missing, so this reports false for a Group whose
     * id is null; a null Group itself throws NullPointerException.
     */
    @Override
    public boolean hasKey(Group entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
