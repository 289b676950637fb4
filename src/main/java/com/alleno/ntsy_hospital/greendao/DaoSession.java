package com.alleno.ntsy_hospital.greendao;

import com.alleno.ntsy_hospital.module.contacts.model.ContactDept;
import com.alleno.ntsy_hospital.module.contacts.model.ContactDoctor;
import com.alleno.ntsy_hospital.module.function.model.FuncItem;
import com.alleno.ntsy_hospital.module.message.model.Group;
import com.alleno.ntsy_hospital.module.message.model.IMUser;
import com.alleno.ntsy_hospital.module.personal.model.MultiSearchInfo;
import com.alleno.ntsy_hospital.module.pair.KeyValuePair;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding the DAOs of all entities.
 *
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * The contact dept dao config.
     */
    private final DaoConfig contactDeptDaoConfig;
    /**
     * The contact doctor dao config.
     */
    private final DaoConfig contactDoctorDaoConfig;
    /**
     * The func item dao config.
     */
    private final DaoConfig funcItemDaoConfig;
    /**
     * The local data dao config.
     */
    private final DaoConfig localDataDaoConfig;
    /**
     * The group dao config.
     */
    private final DaoConfig groupDaoConfig;
    /**
     * The im user dao config.
     */
    private final DaoConfig imUserDaoConfig;
    /**
     * The multi search info dao config.
     */
    private final DaoConfig multiSearchInfoDaoConfig;
    /**
     * The contact dept dao.
     */
    private final ContactDeptDao contactDeptDao;
    /**
     * The contact doctor dao.
     */
    private final ContactDoctorDao contactDoctorDao;
    /**
     * The func item dao.
     */
    private final FuncItemDao funcItemDao;
    /**
     * The local data dao.
     */
    private final localDataDao localDataDao;
    /**
     * The group dao.
     */
    private final GroupDao groupDao;
    /**
     * The im user dao.
     */
    private final IMUserDao imUserDao;
    /**
     * The multi search info dao.
     */
    private final MultiSearchInfoDao multiSearchInfoDao;

    /**
     * Builds one DAO per entity from the master's configs; called from DaoMaster.newSession with
     * the master's config map.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity scope, so sessions do not share
        // cached entities through the master's shared configs.
        contactDeptDaoConfig = daoConfigMap.get(ContactDeptDao.class).clone();
        // The scope must be set before the DAO is built from this config.
        contactDeptDaoConfig.initIdentityScope(type);

        contactDoctorDaoConfig = daoConfigMap.get(ContactDoctorDao.class).clone();
        contactDoctorDaoConfig.initIdentityScope(type);

        funcItemDaoConfig = daoConfigMap.get(FuncItemDao.class).clone();
        funcItemDaoConfig.initIdentityScope(type);

        // The map is keyed by DAO class; a class missing from DaoMaster's registrations makes get
        // return null and clone throw.
        localDataDaoConfig = daoConfigMap.get(localDataDao.class).clone();
        localDataDaoConfig.initIdentityScope(type);

        groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
        groupDaoConfig.initIdentityScope(type);

        imUserDaoConfig = daoConfigMap.get(IMUserDao.class).clone();
        imUserDaoConfig.initIdentityScope(type);

        multiSearchInfoDaoConfig = daoConfigMap.get(MultiSearchInfoDao.class).clone();
        multiSearchInfoDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope initialised.
        contactDeptDao = new ContactDeptDao(contactDeptDaoConfig, this);
        contactDoctorDao = new ContactDoctorDao(contactDoctorDaoConfig, this);
        funcItemDao = new FuncItemDao(funcItemDaoConfig, this);
        localDataDao = new localDataDao(localDataDaoConfig, this);
        groupDao = new GroupDao(groupDaoConfig, this);
        imUserDao = new IMUserDao(imUserDaoConfig, this);
        multiSearchInfoDao = new MultiSearchInfoDao(multiSearchInfoDaoConfig, this);

        // Maps entity classes to DAOs so the session's generic insert, load and delete calls can
        // find the right DAO; KeyValuePair entities go through localDataDao.
        registerDao(ContactDept.class, contactDeptDao);
        registerDao(ContactDoctor.class, contactDoctorDao);
        registerDao(FuncItem.class, funcItemDao);
        // KeyValuePair is the entity class stored in the LOCAL_DATA table.
        registerDao(KeyValuePair.class, localDataDao);
        registerDao(Group.class, groupDao);
        registerDao(IMUser.class, imUserDao);
        registerDao(MultiSearchInfo.class, multiSearchInfoDao);
    }

    /**
     * Gets the contact dept dao.
     *
     * @return the contact dept dao
     */
    public ContactDeptDao getContactDeptDao() {
        return contactDeptDao;
    }

    /**
     * Gets the contact doctor dao.
     *
     * @return the contact doctor dao
     */
    public ContactDoctorDao getContactDoctorDao() {
        return contactDoctorDao;
    }

    /**
     * Gets the func item dao.
     *
     * @return the func item dao
     */
    public FuncItemDao getFuncItemDao() {
        return funcItemDao;
    }

    public localDataDao getLocalDataDao() {
        return localDataDao;
    }

    /**
     * Gets the group dao.
     *
     * @return the group dao
     */
    public GroupDao getGroupDao() {
        return groupDao;
    }

    /**
     * Gets the IM user dao.
     *
     * @return the IM user dao
     */
    public IMUserDao getIMUserDao() {
        return imUserDao;
    }

    /**
     * Gets the multi search info dao.
     *
     * @return the multi search info dao
     */
    public MultiSearchInfoDao getMultiSearchInfoDao() {
        return multiSearchInfoDao;
    }

}
