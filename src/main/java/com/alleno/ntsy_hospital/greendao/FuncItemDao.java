/*
 * Maps FuncItem objects to rows of a twenty-column SQLite table and back, as a greenDAO
 * AbstractDao keyed by a primitive long id. The column order appears in five places that must stay
 * in step: the Properties ordinals, the CREATE TABLE column list, both bindValues overloads
 * (1-based parameter indexes) and both readEntity methods (cursor offset plus ordinal). Text
 * columns are nullable and get null checks on write and on read. The integer columns orders,
 * state, icTypeTag and secure are NOT NULL and are always bound. Because the key is primitive,
 * updateKeyAfterInsert copies SQLite's rowid back into the entity.
 */
package com.alleno.ntsy_hospital.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleno.ntsy_hospital.module.function.model.FuncItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FUNC_ITEM".
 * The primary key is the server id of the app.
 */
public class FuncItemDao extends AbstractDao<FuncItem, Long> {

    /**
     * createTable and dropTable repeat this name as a literal in their SQL, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "FUNC_ITEM";

    /**
     * Properties of entity FuncItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal (the cursor offset, and the bind index minus one), the
         * Java type, the field name, whether it is the key, and the column name; the key is stored
         * in _id and the other fields in upper-case columns.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property Intro = new Property(4, String.class, "intro", false, "INTRO");
        public final static Property Orders = new Property(5, Integer.class, "orders", false, "ORDERS");
        public final static Property State = new Property(6, Integer.class, "state", false, "STATE");
        public final static Property Agent_id = new Property(7, String.class, "agent_id", false, "AGENT_ID");
        public final static Property Group_name = new Property(8, String.class, "group_name", false, "GROUP_NAME");
        public final static Property Router_android = new Property(9, String.class, "router_android", false, "ROUTER_ANDROID");
        public final static Property Home_url = new Property(10, String.class, "home_url", false, "HOME_URL");
        public final static Property Router_ios = new Property(11, String.class, "router_ios", false, "ROUTER_IOS");
        public final static Property Router_h5 = new Property(12, String.class, "router_h5", false, "ROUTER_H5");
        public final static Property Create_time = new Property(13, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Update_time = new Property(14, String.class, "update_time", false, "UPDATE_TIME");
        /**
         * The field icTypeTag is the only camel-case name here and becomes the column IC_TYPE_TAG,
         * so raw SQL must use that spelling while QueryBuilder can use this Property.
         */
        public final static Property IcTypeTag = new Property(15, Integer.class, "icTypeTag", false, "IC_TYPE_TAG");
        public final static Property Category = new Property(16, String.class, "category", false, "CATEGORY");
        public final static Property Section_id = new Property(17, String.class, "section_id", false, "SECTION_ID");
        public final static Property Push_id = new Property(18, String.class, "push_id", false, "PUSH_ID");
        public final static Property Secure = new Property(19, Integer.class, "secure", false, "SECURE");
    }

    public FuncItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order must match the Properties ordinals; _id is declared INTEGER PRIMARY
        // KEY, which makes it SQLite's rowid, and updateKeyAfterInsert relies on that.
        db.execSQL("CREATE TABLE " + constraint + "\"FUNC_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"TYPE\" TEXT ," + // 2: type
                "\"ICON\" TEXT ," + // 3: icon
                "\"INTRO\" TEXT ," + // 4: intro
                "\"ORDERS\" INTEGER NOT NULL ," + // 5: orders
                "\"STATE\" INTEGER NOT NULL ," + // 6: state
                "\"AGENT_ID\" TEXT ," + // 7: agent_id
                "\"GROUP_NAME\" TEXT ," + // 8: group_name
                "\"ROUTER_ANDROID\" TEXT ," + // 9: router_android
                "\"HOME_URL\" TEXT ," + // 10: home_url
                "\"ROUTER_IOS\" TEXT ," + // 11: router_ios
                "\"ROUTER_H5\" TEXT ," + // 12: router_h5
                "\"CREATE_TIME\" TEXT ," + // 13: create_time
                "\"UPDATE_TIME\" TEXT ," + // 14: update_time
                "\"IC_TYPE_TAG\" INTEGER NOT NULL ," + // 15: icTypeTag
                "\"CATEGORY\" TEXT ," + // 16: category
                "\"SECTION_ID\" TEXT ," + // 17: section_id
                "\"PUSH_ID\" TEXT ," + // 18: push_id
                "\"SECURE\" INTEGER NOT NULL);"); // 19: secure
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FUNC_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity: parameter n takes the column with
     * ordinal n-1, so id is parameter 1 and secure is parameter 20.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FuncItem entity) {
        // Resets all twenty parameters to NULL first, so a null text field, which is simply
        // skipped below, writes NULL instead of a value left from an earlier use of the same
        // statement.
        stmt.clearBindings();
        // Bound with no null check because the key type is primitive; inserting two items with the
        // same id breaks the primary key.
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(5, intro);
        }
        // orders and state go into NOT NULL columns and are bound with no null check, as icTypeTag
        // and secure are further down.
        stmt.bindLong(6, entity.getOrders());
        stmt.bindLong(7, entity.getState());

        String agent_id = entity.getAgent_id();
        if (agent_id != null) {
            stmt.bindString(8, agent_id);
        }

        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(9, group_name);
        }

        String router_android = entity.getRouter_android();
        if (router_android != null) {
            stmt.bindString(10, router_android);
        }

        String home_url = entity.getHome_url();
        if (home_url != null) {
            stmt.bindString(11, home_url);
        }

        String router_ios = entity.getRouter_ios();
        if (router_ios != null) {
            stmt.bindString(12, router_ios);
        }

        String router_h5 = entity.getRouter_h5();
        if (router_h5 != null) {
            stmt.bindString(13, router_h5);
        }

        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(14, create_time);
        }

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(15, update_time);
        }
        // icTypeTag has ordinal 15 and so takes parameter 16; the numbering continues up to secure
        // at parameter 20.
        stmt.bindLong(16, entity.getIcTypeTag());

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(17, category);
        }

        String section_id = entity.getSection_id();
        if (section_id != null) {
            stmt.bindString(18, section_id);
        }

        String push_id = entity.getPush_id();
        if (push_id != null) {
            stmt.bindString(19, push_id);
        }
        stmt.bindLong(20, entity.getSecure());
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but for Android's own
     * SQLiteStatement; a column change must be copied into both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FuncItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(5, intro);
        }
        stmt.bindLong(6, entity.getOrders());
        stmt.bindLong(7, entity.getState());

        String agent_id = entity.getAgent_id();
        if (agent_id != null) {
            stmt.bindString(8, agent_id);
        }

        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(9, group_name);
        }

        String router_android = entity.getRouter_android();
        if (router_android != null) {
            stmt.bindString(10, router_android);
        }

        String home_url = entity.getHome_url();
        if (home_url != null) {
            stmt.bindString(11, home_url);
        }

        String router_ios = entity.getRouter_ios();
        if (router_ios != null) {
            stmt.bindString(12, router_ios);
        }

        String router_h5 = entity.getRouter_h5();
        if (router_h5 != null) {
            stmt.bindString(13, router_h5);
        }

        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(14, create_time);
        }

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(15, update_time);
        }
        stmt.bindLong(16, entity.getIcTypeTag());

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(17, category);
        }

        String section_id = entity.getSection_id();
        if (section_id != null) {
            stmt.bindString(18, section_id);
        }

        String push_id = entity.getPush_id();
        if (push_id != null) {
            stmt.bindString(19, push_id);
        }
        stmt.bindLong(20, entity.getSecure());
    }

    /**
     * Reads the key from the first column of this entity's block of columns; offset is the index
     * where that block starts in the cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no isNull check here because _id is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }

    /**
     * Builds a new FuncItem by passing all twenty columns to the constructor in ordinal order;
     * with offset 5, for example, name is read from column 6 and secure from column 24.
     */
    @Override
    public FuncItem readEntity(Cursor cursor, int offset) {
        // Text columns turn SQL NULL into null explicitly; the four integer columns are read with
        // getInt directly, since the schema forbids NULL there.
        FuncItem entity = new FuncItem( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // intro
            cursor.getInt(offset + 5), // orders
            cursor.getInt(offset + 6), // state
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // agent_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // group_name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // router_android
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // home_url
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // router_ios
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // router_h5
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // create_time
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // update_time
            cursor.getInt(offset + 15), // icTypeTag
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // category
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // section_id
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // push_id
            cursor.getInt(offset + 19) // secure
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the row, so one object can be refreshed
     * in place; it must read the same columns at the same offsets as the constructor version
     * above.
     */
    @Override
    public void readEntity(Cursor cursor, FuncItem entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIntro(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrders(cursor.getInt(offset + 5));
        entity.setState(cursor.getInt(offset + 6));
        entity.setAgent_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGroup_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRouter_android(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHome_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRouter_ios(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRouter_h5(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreate_time(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpdate_time(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIcTypeTag(cursor.getInt(offset + 15));
        entity.setCategory(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSection_id(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPush_id(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSecure(cursor.getInt(offset + 19));
    }

    /**
     * Because _id is an INTEGER PRIMARY KEY, the rowid is the id itself: an item inserted with id
     * 42 gets rowId 42, and setId leaves it at 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(FuncItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity instead of throwing; otherwise the primitive id is boxed to a
     * Long.
     */
    @Override
    public Long getKey(FuncItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The primitive id always holds a value, so whether a key is set cannot be asked here; every
     * call, even with null, throws UnsupportedOperationException.
     */
    @Override
    public boolean hasKey(FuncItem entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
