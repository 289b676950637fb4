/*
 * greenDAO mapping between ContactDoctor entities and the 19-column CONTACT_DOCTOR table.
 * createTable and dropTable handle the schema. The two bindValues overloads copy fields into
 * statement parameters 1 to 19, and the readEntity pair copies cursor columns offset+0 to
 * offset+18 back, all in the Properties ordinal order. Reference fields are bound only when
 * non-null, while the five primitive fields (id, gender, status, online_status, isSelect) are
 * always bound and sit in NOT NULL columns. SQLite assigns the _id key on insert, and
 * updateKeyAfterInsert copies it back.
 */
package com.alleno.ntsy_hospital.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "CONTACT_DOCTOR".
 */
public class ContactDoctorDao extends AbstractDao<ContactDoctor, Long> {

    /**
     * The same name is hard-coded in the SQL of createTable and dropTable, so a rename must change
     * all three.
     */
    public static final String TABLENAME = "CONTACT_DOCTOR";

    /**
     * Properties of entity ContactDoctor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * key_id is the table's primary key on the _id column; it is a separate field from id at
         * ordinal 2.
         */
        public final static Property Key_id = new Property(0, Long.class, "key_id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        /**
         * id is an int field, not the table key; its ID column has no uniqueness constraint in
         * createTable, so two rows may share a value.
         */
        public final static Property Id = new Property(2, int.class, "id", false, "ID");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Gender = new Property(5, int.class, "gender", false, "GENDER");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
        public final static Property Phone = new Property(7, String.class, "phone", false, "PHONE");
        public final static Property Avatar = new Property(8, String.class, "avatar", false, "AVATAR");
        public final static Property Employee_id = new Property(9, String.class, "employee_id", false, "EMPLOYEE_ID");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property Dept_code = new Property(11, String.class, "dept_code", false, "DEPT_CODE");
        public final static Property Dept_name = new Property(12, String.class, "dept_name", false, "DEPT_NAME");
        public final static Property Doc_level = new Property(13, String.class, "doc_level", false, "DOC_LEVEL");
        public final static Property Section_id = new Property(14, String.class, "section_id", false, "SECTION_ID");
        public final static Property Online_status = new Property(15, int.class, "online_status", false, "ONLINE_STATUS");
        public final static Property Groups = new Property(16, String.class, "groups", false, "GROUPS");
        /**
         * A boolean property kept in an INTEGER column as 0 or 1.
         */
        public final static Property IsSelect = new Property(17, boolean.class, "isSelect", false, "IS_SELECT");
        public final static Property Pinyin = new Property(18, String.class, "pinyin", false, "PINYIN");
    }


    public ContactDoctorDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Example: when ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS
        // "CONTACT_DOCTOR" (...), so an existing table is left as it is instead of causing an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The five primitive fields map to INTEGER NOT NULL columns because a Java int or boolean
        // cannot be null; every other field except _id is a nullable TEXT column. Column order
        // must match the ordinals, bind indexes and read offsets.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_DOCTOR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: key_id
                "\"USERNAME\" TEXT," + // 1: username
                "\"ID\" INTEGER NOT NULL ," + // 2: id
                "\"NICKNAME\" TEXT," + // 3: nickname
                "\"NAME\" TEXT," + // 4: name
                "\"GENDER\" INTEGER NOT NULL ," + // 5: gender
                "\"EMAIL\" TEXT," + // 6: email
                "\"PHONE\" TEXT," + // 7: phone
                "\"AVATAR\" TEXT," + // 8: avatar
                "\"EMPLOYEE_ID\" TEXT," + // 9: employee_id
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"DEPT_CODE\" TEXT," + // 11: dept_code
                "\"DEPT_NAME\" TEXT," + // 12: dept_name
                "\"DOC_LEVEL\" TEXT," + // 13: doc_level
                "\"SECTION_ID\" TEXT," + // 14: section_id
                "\"ONLINE_STATUS\" INTEGER NOT NULL ," + // 15: online_status
                "\"GROUPS\" TEXT," + // 16: groups
                "\"IS_SELECT\" INTEGER NOT NULL ," + // 17: isSelect
                "\"PINYIN\" TEXT);"); // 18: pinyin
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_DOCTOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, ContactDoctor entity) {
        // Clearing first keeps a reused statement from carrying the previous entity's value into a
        // reference field that is null now; a parameter left unbound is stored as NULL.
        stmt.clearBindings();

        Long key_id = entity.getKey_id();
        if (key_id != null) {
            // Bind index is the ordinal plus 1. A null key stays unbound, so the AUTOINCREMENT _id
            // column assigns the next value on insert.
            stmt.bindLong(1, key_id);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
        // id is a primitive int and always has a value, so it is bound with no null check, which
        // satisfies its NOT NULL column.
        stmt.bindLong(3, entity.getId());

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        // gender, a primitive int, is bound with no null check for the same reason as id.
        stmt.bindLong(6, entity.getGender());

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(8, phone);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(9, avatar);
        }

        String employee_id = entity.getEmployee_id();
        if (employee_id != null) {
            stmt.bindString(10, employee_id);
        }
        // status, a primitive int, is always bound into its NOT NULL column.
        stmt.bindLong(11, entity.getStatus());

        String dept_code = entity.getDept_code();
        if (dept_code != null) {
            stmt.bindString(12, dept_code);
        }

        String dept_name = entity.getDept_name();
        if (dept_name != null) {
            stmt.bindString(13, dept_name);
        }

        String doc_level = entity.getDoc_level();
        if (doc_level != null) {
            stmt.bindString(14, doc_level);
        }

        String section_id = entity.getSection_id();
        if (section_id != null) {
            stmt.bindString(15, section_id);
        }
        // online_status, a primitive int, is always bound into its NOT NULL column.
        stmt.bindLong(16, entity.getOnline_status());

        String groups = entity.getGroups();
        if (groups != null) {
            stmt.bindString(17, groups);
        }
        // Example: when isSelect is true, 1 is bound, and when it is false, 0 is bound; readEntity
        // turns any nonzero value back into true.
        stmt.bindLong(18, entity.getIsSelect() ? 1L : 0L);

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(19, pinyin);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactDoctor entity) {
        stmt.clearBindings();

        Long key_id = entity.getKey_id();
        if (key_id != null) {
            stmt.bindLong(1, key_id);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
        stmt.bindLong(3, entity.getId());

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getGender());

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(8, phone);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(9, avatar);
        }

        String employee_id = entity.getEmployee_id();
        if (employee_id != null) {
            stmt.bindString(10, employee_id);
        }
        stmt.bindLong(11, entity.getStatus());

        String dept_code = entity.getDept_code();
        if (dept_code != null) {
            stmt.bindString(12, dept_code);
        }

        String dept_name = entity.getDept_name();
        if (dept_name != null) {
            stmt.bindString(13, dept_name);
        }

        String doc_level = entity.getDoc_level();
        if (doc_level != null) {
            stmt.bindString(14, doc_level);
        }

        String section_id = entity.getSection_id();
        if (section_id != null) {
            stmt.bindString(15, section_id);
        }
        stmt.bindLong(16, entity.getOnline_status());

        String groups = entity.getGroups();
        if (groups != null) {
            stmt.bindString(17, groups);
        }
        stmt.bindLong(18, entity.getIsSelect() ? 1L : 0L);

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(19, pinyin);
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
    public ContactDoctor readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the column offsets.
        // The primitive columns are read directly with getInt and no isNull check, which relies on
        // their NOT NULL constraint. isSelect is read with getShort and compared with 0, so a
        // stored 1 gives true and 0 gives false.
        ContactDoctor entity = new ContactDoctor( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),  // key_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),  // username
                cursor.getInt(offset + 2),  // id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),  // nickname
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),  // name
                cursor.getInt(offset + 5),  // gender
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),  // email
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),  // phone
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),  // avatar
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),  // employee_id
                cursor.getInt(offset + 10),  // status
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),  // dept_code
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),  // dept_name
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),  // doc_level
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),  // section_id
                cursor.getInt(offset + 15),  // online_status
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),  // groups
                cursor.getShort(offset + 17) != 0,  // isSelect
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18)  // pinyin
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ContactDoctor entity, int offset) {
        // Refreshes an existing entity in place, using the same offsets and null handling as the
        // constructor path above.
        entity.setKey_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // The primitive columns are read without an isNull check, as in the constructor path.
        entity.setId(cursor.getInt(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.getInt(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAvatar(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmployee_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setDept_code(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDept_name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDoc_level(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSection_id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOnline_status(cursor.getInt(offset + 15));
        entity.setGroups(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Any nonzero stored value makes isSelect true.
        entity.setIsSelect(cursor.getShort(offset + 17) != 0);
        entity.setPinyin(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ContactDoctor entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the insert row id is the _id value, so it is written
        // back into the entity and returned as the key.
        entity.setKey_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ContactDoctor entity) {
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
    public boolean hasKey(ContactDoctor entity) {
        // Unlike getKey, this reads the entity directly, so the entity must not be null; an entity
        // that was never inserted has a null key_id and returns false.
        return entity.getKey_id() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements on stored ContactDoctor rows.
        return true;
    }

}
