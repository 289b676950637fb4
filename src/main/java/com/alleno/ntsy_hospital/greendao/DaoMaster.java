package com.alleno.ntsy_hospital.greendao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point to the schema: ties every generated DAO to one database at SCHEMA_VERSION and hands
 * out sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /** The Constant SCHEMA_VERSION. */
    public static final int SCHEMA_VERSION = 2;

    /**
     * Creates underlying database table using DAOs.
     *
     * @param db          the db
     * @param ifNotExists the if not exists
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each entity table is created independently; a new DAO must be added here, in
        // dropAllTables and in the constructor, or its table or config will be missing.
        ContactDeptDao.createTable(db, ifNotExists);
        ContactDoctorDao.createTable(db, ifNotExists);
        FuncItemDao.createTable(db, ifNotExists);
        localDataDao.createTable(db, ifNotExists);
        GroupDao.createTable(db, ifNotExists);
        IMUserDao.createTable(db, ifNotExists);
        MultiSearchInfoDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     *
     * @param db       the db
     * @param ifExists the if exists
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        ContactDeptDao.dropTable(db, ifExists);
        ContactDoctorDao.dropTable(db, ifExists);
        FuncItemDao.dropTable(db, ifExists);
        localDataDao.dropTable(db, ifExists);
        GroupDao.dropTable(db, ifExists);
        IMUserDao.dropTable(db, ifExists);
        MultiSearchInfoDao.dropTable(db, ifExists);
    }

    /**
     * Open helper that creates all tables when the database is created.
     */
    public static abstract class CreateOpenHelper extends DatabaseOpenHelper {
        
        public CreateOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False means plain CREATE TABLE, so this fails if a table already exists; it relies
            // on onCreate running only on a fresh database.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all tables on upgrade!
     */
    public static class UpgradeOpenHelper extends CreateOpenHelper {
        
        /**
         * Upgrades by simply dropping and recreating tables
         *
         * @param context the context
         * @param name    the name
         */
        public UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing when a table was never created under the old
            // version.
            dropAllTables(db, true);
            // Recreating right after the drop leaves an empty schema at the new version; all
            // previous data is lost.
            onCreate(db);
        }
    }

    /**
     * Instantiates a new dao master.
     *
     * @param db the db
     */
    public DaoMaster(Database db) {
        // Registration order does not matter, but every DAO that DaoSession looks up must be
        // registered here or its config lookup returns null.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ContactDeptDao.class);
        registerDaoClass(ContactDoctorDao.class);
        registerDaoClass(FuncItemDao.class);
        registerDaoClass(localDataDao.class);
        registerDaoClass(GroupDao.class);
        registerDaoClass(IMUserDao.class);
        registerDaoClass(MultiSearchInfoDao.class);
    }

    /**
     * New session.
     *
     * @return the dao session
     */
    public DaoSession newSession() {
        // Session scope means each new session has its own identity cache; entities loaded through
        // one session are not shared with another.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
