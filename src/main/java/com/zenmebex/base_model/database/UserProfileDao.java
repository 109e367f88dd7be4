/*
 * Maps UserProfile to the SQLite table user_profile through greenDAO's AbstractDao. createTable
 * and dropTable manage the schema. bindValues writes the fields into statement parameters 1 to 8.
 * readEntity reads them back from cursor columns offset+0 to offset+7, in the same order as the
 * Properties ordinals. The two object-valued fields go through the converter instances held by the
 * DAO. The id is the key and is filled in from the SQLite row id after an insert.
 */
package com.zenmebex.base_model.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenmebex.base_model.bean.UserExtendedAttributesModel;
import com.zenmebex.base_model.config.RingtoneModel;
import com.zenmebex.base_model.database.converter.RingtoneModelConverter;
import com.zenmebex.base_model.database.converter.UserExtendedAttributesModelConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "user_profile".
 * The app keeps one row, id 0 (UserHelper); the ringtone list and the extended attributes are
 * stored as JSON text.
*/
public class UserProfileDao extends AbstractDao<UserProfile, Long> {

    public static final String TABLENAME = "user_profile";

    /**
     * Properties of entity UserProfile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument, the ordinal, must match the column position in createTable and the
         * cursor offset in readEntity. The flag true marks "_id" as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserAuthToken = new Property(1, String.class, "userAuthToken", false, "USER_AUTH_TOKEN");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property UserIconUrl = new Property(3, String.class, "userIconUrl", false, "USER_ICON_URL");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Alias = new Property(5, String.class, "alias", false, "ALIAS");
        /**
         * The type is String.class because the column holds the converter's JSON text, not the
         * List.
         */
        public final static Property CustomRingtone = new Property(6, String.class, "customRingtone", false, "CUSTOM_RINGTONE");
        public final static Property UserExtendedAttributesModel = new Property(7, String.class, "userExtendedAttributesModel", false, "USER_EXTENDED_ATTRIBUTES_MODEL");
    }

    /**
     * Each converter is created once per DAO instance and shared by both bindValues variants and
     * both readEntity variants.
     */
    private final RingtoneModelConverter customRingtoneConverter = new RingtoneModelConverter();
    private final UserExtendedAttributesModelConverter userExtendedAttributesModelConverter = new UserExtendedAttributesModelConverter();

    public UserProfileDao(DaoConfig config) {
        super(config);
    }
    
    public UserProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes "CREATE TABLE IF NOT EXISTS \"user_profile\"
        // (...". Running it against an existing table then does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is an alias of the SQLite rowid, so an insert that leaves
        // it unbound gets a row id chosen by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"user_profile\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USER_AUTH_TOKEN\" TEXT," + // 1: userAuthToken
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"USER_ICON_URL\" TEXT," + // 3: userIconUrl
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"ALIAS\" TEXT," + // 5: alias
                "\"CUSTOM_RINGTONE\" TEXT," + // 6: customRingtone
                "\"USER_EXTENDED_ATTRIBUTES_MODEL\" TEXT);"); // 7: userExtendedAttributesModel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_profile\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserProfile entity) {
        // The statement is reused from one entity to the next, and a null field skips its bind.
        // Without clearing, the previous entity's value at that index would be written; clearing
        // leaves the parameter NULL instead.
        stmt.clearBindings();
 
        // Parameter indexes are 1-based, one more than the Property ordinal: id, ordinal 0, binds
        // at 1, and userExtendedAttributesModel, ordinal 7, binds at 8.
        Long id = entity.getId();
        if (id != null) {
            // With a null id nothing is bound here, so on insert SQLite assigns the row id itself.
            stmt.bindLong(1, id);
        }
 
        String userAuthToken = entity.getUserAuthToken();
        if (userAuthToken != null) {
            stmt.bindString(2, userAuthToken);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String userIconUrl = entity.getUserIconUrl();
        if (userIconUrl != null) {
            stmt.bindString(4, userIconUrl);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(6, alias);
        }
 
        List<RingtoneModel> customRingtone = entity.getCustomRingtone();
        if (customRingtone != null) {
            // The converter turns the list into text before binding. A null list stays unbound and
            // is stored as NULL.
            stmt.bindString(7, customRingtoneConverter.convertToDatabaseValue(customRingtone));
        }
 
        UserExtendedAttributesModel userExtendedAttributesModel = entity.getUserExtendedAttributesModel();
        if (userExtendedAttributesModel != null) {
            stmt.bindString(8, userExtendedAttributesModelConverter.convertToDatabaseValue(userExtendedAttributesModel));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserProfile entity) {
        // Performs the same binding as the DatabaseStatement variant, on Android's
        // SQLiteStatement. A column added to one must be added to the other with the same index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userAuthToken = entity.getUserAuthToken();
        if (userAuthToken != null) {
            stmt.bindString(2, userAuthToken);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String userIconUrl = entity.getUserIconUrl();
        if (userIconUrl != null) {
            stmt.bindString(4, userIconUrl);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(6, alias);
        }
 
        List<RingtoneModel> customRingtone = entity.getCustomRingtone();
        if (customRingtone != null) {
            stmt.bindString(7, customRingtoneConverter.convertToDatabaseValue(customRingtone));
        }
 
        UserExtendedAttributesModel userExtendedAttributesModel = entity.getUserExtendedAttributesModel();
        if (userExtendedAttributesModel != null) {
            stmt.bindString(8, userExtendedAttributesModelConverter.convertToDatabaseValue(userExtendedAttributesModel));
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(UserProfile entity, long rowId) {
        // Writes the row id back into the entity so that later updates or deletes by key find the
        // row. For example, inserting a profile with a null id that SQLite stores as rowid 1
        // leaves getId() returning 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserProfile entity) {
        // Returns null for a null entity instead of reading its id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserProfile entity) {
        // True whenever the id is non-null, so an entity with id 0 counts as already having a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations on rows of this table.
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. This lets a query place these
        // columns after other ones.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    @Override
    public UserProfile readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before it is read, so NULL columns become null fields
        // rather than a number or an empty string. The JSON columns only reach their converter
        // when they are non-null.
        UserProfile entity = new UserProfile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userAuthToken
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userIconUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // alias
            cursor.isNull(offset + 6) ? null : customRingtoneConverter.convertToEntityProperty(cursor.getString(offset + 6)), // customRingtone
            cursor.isNull(offset + 7) ? null : userExtendedAttributesModelConverter.convertToEntityProperty(cursor.getString(offset + 7)) // userExtendedAttributesModel
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserProfile entity, int offset) {
        // Refills an existing entity in place, using the same column order as the
        // constructor-based readEntity. A NULL column overwrites the field with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserAuthToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserIconUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlias(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustomRingtone(cursor.isNull(offset + 6) ? null : customRingtoneConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setUserExtendedAttributesModel(cursor.isNull(offset + 7) ? null : userExtendedAttributesModelConverter.convertToEntityProperty(cursor.getString(offset + 7)));
     }
    
}
