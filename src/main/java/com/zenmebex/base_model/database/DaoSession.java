/*
 * greenDAO session that owns one DAO each for DriveProfile, UserProfile and SFObjectProfile over a
 * single Database. The constructor clones each DAO's config from the shared map and gives the
 * clone its own identity scope of the requested type, so entity caches belong to this session. It
 * then builds the DAOs and registers them by entity class so that the generic AbstractDaoSession
 * methods can find them.
 */
package com.zenmebex.base_model.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession
{

    private final DriveProfileDao driveProfileDao;
    private final UserProfileDao userProfileDao;
    private final SFObjectProfileDao sFObjectProfileDao;

    private final DaoConfig driveProfileDaoConfig;
    private final DaoConfig userProfileDaoConfig;
    private final DaoConfig sFObjectProfileDaoConfig;

    public DaoSession (Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap)
    {
        super (db);

        // Each DAO class needs an entry in daoConfigMap; without one, get returns null and the
        // clone call throws NullPointerException.
        driveProfileDaoConfig = daoConfigMap.get (DriveProfileDao.class).clone ();
        driveProfileDaoConfig.initIdentityScope (type);

        userProfileDaoConfig = daoConfigMap.get (UserProfileDao.class).clone ();
        userProfileDaoConfig.initIdentityScope (type);

        sFObjectProfileDaoConfig = daoConfigMap.get (SFObjectProfileDao.class).clone ();
        sFObjectProfileDaoConfig.initIdentityScope (type);

        driveProfileDao = new DriveProfileDao (driveProfileDaoConfig, this);
        userProfileDao = new UserProfileDao (userProfileDaoConfig, this);
        sFObjectProfileDao = new SFObjectProfileDao (sFObjectProfileDaoConfig, this);

        registerDao (DriveProfile.class, driveProfileDao);
        registerDao (UserProfile.class, userProfileDao);
        registerDao (SFObjectProfile.class, sFObjectProfileDao);
    }

    /**
     * Empties all three identity scopes, so later loads read from the database instead of
     * returning cached entity instances.
     */
    public void clear ()
    {
        driveProfileDaoConfig.clearIdentityScope ();
        userProfileDaoConfig.clearIdentityScope ();
        sFObjectProfileDaoConfig.clearIdentityScope ();
    }

    public DriveProfileDao getDriveProfileDao ()
    {
        return driveProfileDao;
    }

    public UserProfileDao getUserProfileDao ()
    {
        return userProfileDao;
    }

    public SFObjectProfileDao getSFObjectProfileDao ()
    {
        return sFObjectProfileDao;
    }

}
