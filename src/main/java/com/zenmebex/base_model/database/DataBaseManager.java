/*
 * Process-wide holder for the greenDAO DAOs and the user, object and drive helpers, created lazily
 * through Holder and filled by init. init opens the new database first and then builds the
 * helpers. Only when the previous app version is below 3.5.5 and the old database file exists does
 * it copy the old objects through DBSQLiteOpenHelper and restore saved user details from
 * preferences. Every getter returns null until init has run.
 */
package com.zenmebex.base_model.database;

import android.content.Context;
import android.text.TextUtils;

import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.DriveHelper;
import com.zenmebex.base_model.SFObjectHelper;
import com.zenmebex.base_model.UserHelper;

import org.greenrobot.greendao.DaoLog;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;

public class DataBaseManager
{

    private static final String WX_NAME = "wx_name";
    private static final String WX_TOKEN = "wx_token";
    private static final String WX_ICON_URL = "wx_icon_url";
    private SFObjectProfileDao sfObjectProfileDao;
    private UserProfileDao userProfile;
    private DriveProfileDao driveProfileDao;
    private UserHelper userHelper;
    private SFObjectHelper sfObjectHelper;
    private DriveHelper driveHelper;

    public static DataBaseManager getInstance ()
    {

        return Holder.INSTANCE;
    }


    public void init (Context context, String oldVersion)
    {
        initDao (context);
        userHelper = new UserHelper ();
        sfObjectHelper = new SFObjectHelper ();
        driveHelper = new DriveHelper ();
        // Example: 3.5.4 or 2.9 counts as old and runs the migration, while 3.5.5, 3.6.0 or an
        // empty value skips it.
        if (checkIsOld (oldVersion, 3, 5, 5))
        {
            if (databaseExist (context))
            {
                //旧版本且旧数据库存在，把旧数据迁移到 greenDao
                DBSQLiteOpenHelper sfDBHelper = new DBSQLiteOpenHelper (context);
                sfDBHelper.updateToGreenDao (sfObjectHelper);
                String wxName = PreferenceHelper.getInstance (context).getString (WX_NAME, "");
                String wxToken = PreferenceHelper.getInstance (context).getString (WX_TOKEN, "");
                String wxIconUrl = PreferenceHelper.getInstance (context).getString (WX_ICON_URL, "");
                //非匿名用户时，恢复保存的用户信息
                if (!wxToken.equals ("anonymous"))
                {
                    // Reached for any token other than the literal anonymous; the name, token and
                    // icon URL are then copied into the current user info and saved together.
                    userHelper.getUserInfo ().setUserAuthToken (wxToken);
                    userHelper.getUserInfo ().setUserIconUrl (wxIconUrl);
                    userHelper.getUserInfo ().setUserName (wxName);
                    userHelper.save (userHelper.getUserInfo ());
                }
            }
        }
    }

    private void initDao (Context context)
    {
        DaoLog.isLoggable (3);
        // greenDAO's QueryBuilder logs SQL text and bound values only while the data model is in
        // debug mode.
        QueryBuilder.LOG_SQL = DataModel.getInstance ().isDebug ();
        QueryBuilder.LOG_VALUES = DataModel.getInstance ().isDebug ();
        // The new store uses its own file, separate from swiftfinder.sqlite, so the old file can
        // still be read during migration.
        ReleaseOpenHelper helper = new ReleaseOpenHelper (context, "new_swift_finder.db", null);
        Database db = helper.getWritableDb ();
        DaoSession daoSession = new DaoMaster (db).newSession ();
        sfObjectProfileDao = daoSession.getSFObjectProfileDao ();
        userProfile = daoSession.getUserProfileDao ();
        driveProfileDao = daoSession.getDriveProfileDao ();
    }

    private boolean checkIsOld (String oldVersion, int minMajor, int minMinor, int minPatch)
    {
        if (TextUtils.isEmpty (oldVersion))
        {
            return false;
        }
        String[] oldVersions = oldVersion.split ("\\.");
        // Parts are compared from left to right and the first part that differs decides; a part
        // that is not given counts as not older, so 3.5 is not old. A non-numeric part such as
        // 5-beta makes Integer.parseInt throw NumberFormatException.
        if (oldVersions.length > 0 && Integer.parseInt (oldVersions[0]) < minMajor)
        {
            return true;
        }
        if (oldVersions.length > 0 && Integer.parseInt (oldVersions[0]) > minMajor)
        {
            return false;
        }
        if (oldVersions.length > 1 && Integer.parseInt (oldVersions[1]) < minMinor)
        {
            return true;
        }
        if (oldVersions.length > 1 && Integer.parseInt (oldVersions[1]) > minMinor)
        {
            return false;
        }
        if (oldVersions.length > 2 && Integer.parseInt (oldVersions[2]) < minPatch)
        {
            return true;
        }
        return false;
    }

    private boolean databaseExist (Context context)
    {
        // Checks the file on disk instead of opening it, because opening through SQLiteOpenHelper
        // would create an empty database where there was none.
        File database = context.getDatabasePath (DBSQLiteOpenHelper.DATABASE_NAME);
        if (database.exists ())
        {
            return true;
        } else
        {
            return false;
        }
    }

    public SFObjectProfileDao getSFObjectProfileDao ()
    {
        return sfObjectProfileDao;
    }


    public UserProfileDao getUserProfileDao ()
    {
        return userProfile;
    }

    public DriveProfileDao getDriveProfileDao ()
    {
        return driveProfileDao;
    }

    public UserHelper getUserHelper ()
    {
        return userHelper;
    }

    public SFObjectHelper getSfObjectHelper ()
    {
        return sfObjectHelper;
    }

    public DriveHelper getDriveHelper ()
    {
        return driveHelper;
    }

    /**
     * The holder class defers creating the instance until getInstance first runs, and JVM class
     * initialisation makes that creation happen only once, even across threads.
     */
    private static final class Holder
    {
        private static final DataBaseManager INSTANCE = new DataBaseManager ();
    }
}
