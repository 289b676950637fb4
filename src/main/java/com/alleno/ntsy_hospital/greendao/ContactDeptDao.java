/*
 * greenDAO mapping between ContactDept entities and the CONTACT_DEPT SQLite table. createTable and
 * dropTable manage the schema. The two bindValues overloads write an entity's fields into
 * statement parameters 1 to 9, and the readEntity pair rebuilds the fields from cursor columns
 * offset+0 to offset+8, all in the Properties ordinal order. The users list passes through
 * usersConverter as one text value in both directions. SQLite assigns the _id key on insert, and
 * updateKeyAfterInsert copies it back into the entity.
 */
package com.alleno.ntsy_hospital.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleno.ntsy_hospital.module.contacts.model.ContactDept;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "CONTACT_DEPT".
 */
public class ContactDeptDao extends AbstractDao<ContactDept, Long> {

    /**
     * The same name is hard-coded in the SQL of createTable and dropTable, so a rename must change
     * all three.
     */
    public static final String TABLENAME = "CONTACT_DEPT";

    /**
     * Properties of entity ContactDept.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * key_id is the primary key on the _id column; each Property ordinal equals its cursor
         * offset and is one less than its bind index.
         */
        public final static Property Key_id = new Property(0, Long.class, "key_id", true, "_id");
        public final static Property Dept_code = new Property(1, String.class, "dept_code", false, "DEPT_CODE");
        public final static Property Dept_name = new Property(2, String.class, "dept_name", false, "DEPT_NAME");
        public final static Property Parent_dept_id = new Property(3, String.class, "parent_dept_id", false, "PARENT_DEPT_ID");
        public final static Property Dept_id = new Property(4, String.class, "dept_id", false, "DEPT_ID");
        public final static Property Section_id = new Property(5, String.class, "section_id", false, "SECTION_ID");
        /**
         * Declared as String because the column holds the converted text, while the entity itself
         * holds a List of ContactDoctor.
         */
        public final static Property Users = new Property(6, String.class, "users", false, "USERS");
        public final static Property Letter = new Property(7, String.class, "letter", false, "LETTER");
        public final static Property Pinyin = new Property(8, String.class, "pinyin", false, "PINYIN");
    }

    // Converts the users list to and from its database string
    private final ContactDoctorListConverter usersConverter = new ContactDoctorListConverter();


    public ContactDeptDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Example: when ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS
        // "CONTACT_DEPT" (...), so an existing table is left as it is instead of causing an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals, the bind indexes and the
        // readEntity offsets; adding a column means updating all of them together.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_DEPT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: key_id
                "\"DEPT_CODE\" TEXT," + // 1: dept_code
                "\"DEPT_NAME\" TEXT," + // 2: dept_name
                "\"PARENT_DEPT_ID\" TEXT," + // 3: parent_dept_id
                "\"DEPT_ID\" TEXT," + // 4: dept_id
                "\"SECTION_ID\" TEXT," + // 5: section_id
                "\"USERS\" TEXT," + // 6: users
                "\"LETTER\" TEXT," + // 7: letter
                "\"PINYIN\" TEXT);"); // 8: pinyin
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_DEPT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, ContactDept entity) {
        // Clearing first keeps a reused statement from carrying the previous entity's value into a
        // field that is null now; a parameter left unbound is stored as NULL.
        stmt.clearBindings();

        Long key_id = entity.getKey_id();
        if (key_id != null) {
            // SQLite parameters are 1-based, so each index is the ordinal plus 1. A null key stays
            // unbound, which lets the INTEGER PRIMARY KEY AUTOINCREMENT column assign the next id
            // on insert.
            stmt.bindLong(1, key_id);
        }

        String dept_code = entity.getDept_code();
        if (dept_code != null) {
            stmt.bindString(2, dept_code);
        }

        String dept_name = entity.getDept_name();
        if (dept_name != null) {
            stmt.bindString(3, dept_name);
        }

        String parent_dept_id = entity.getParent_dept_id();
        if (parent_dept_id != null) {
            stmt.bindString(4, parent_dept_id);
        }

        String dept_id = entity.getDept_id();
        if (dept_id != null) {
            stmt.bindString(5, dept_id);
        }

        String section_id = entity.getSection_id();
        if (section_id != null) {
            stmt.bindString(6, section_id);
        }

        List<ContactDoctor> users = entity.getUsers();
        if (users != null) {
            // The whole users list is stored as a single string produced by the converter; a null
            // list leaves the column NULL.
            stmt.bindString(7, usersConverter.toDatabaseString(users));
        }

        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(8, letter);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(9, pinyin);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactDept entity) {
        stmt.clearBindings();

        Long key_id = entity.getKey_id();
        if (key_id != null) {
            stmt.bindLong(1, key_id);
        }

        String dept_code = entity.getDept_code();
        if (dept_code != null) {
            stmt.bindString(2, dept_code);
        }

        String dept_name = entity.getDept_name();
        if (dept_name != null) {
            stmt.bindString(3, dept_name);
        }

        String parent_dept_id = entity.getParent_dept_id();
        if (parent_dept_id != null) {
            stmt.bindString(4, parent_dept_id);
        }

        String dept_id = entity.getDept_id();
        if (dept_id != null) {
            stmt.bindString(5, dept_id);
        }

        String section_id = entity.getSection_id();
        if (section_id != null) {
            stmt.bindString(6, section_id);
        }

        List<ContactDoctor> users = entity.getUsers();
        if (users != null) {
            stmt.bindString(7, usersConverter.toDatabaseString(users));
        }

        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(8, letter);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(9, pinyin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so offset+0 is _id; a
        // NULL value gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ContactDept readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which must line up with the
        // column offsets. Each column is checked with isNull, so NULL becomes Java null rather
        // than a default value.
        ContactDept entity = new ContactDept( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),  // key_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),  // dept_code
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),  // dept_name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),  // parent_dept_id
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),  // dept_id
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),  // section_id
                cursor.isNull(offset + 6) ? null : usersConverter.toContactDoctorList(cursor.getString(offset + 6)),  // users
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),  // letter
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)  // pinyin
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ContactDept entity, int offset) {
        // Refreshes an existing entity in place, using the same offsets as the constructor path
        // above.
        entity.setKey_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDept_code(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDept_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParent_dept_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDept_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSection_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // A NULL users column gives a null list; only non-null text is passed to the converter.
        entity.setUsers(cursor.isNull(offset + 6) ? null : usersConverter.toContactDoctorList(cursor.getString(offset + 6)));
        entity.setLetter(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPinyin(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ContactDept entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the insert row id is the _id value, so it is written
        // back into the entity and returned as the key.
        entity.setKey_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ContactDept entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getKey_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ContactDept entity) {
        // Unlike getKey, this reads the entity directly, so the entity must not be null; an entity
        // that was never inserted has a null key_id and returns false.
        return entity.getKey_id() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements on stored ContactDept rows.
        return true;
    }

}
