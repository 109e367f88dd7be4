/*
 * Stores SFObjectProfile entities in the SQLite table sf_object_profile through greenDAO's
 * AbstractDao, keyed by the String objectId. One fixed column order ties everything together: the
 * ordinals in Properties, the column list in createTable, the 1-based parameter indexes in both
 * bindValues methods and the 0-based cursor positions in both readEntity methods all follow it, so
 * a bind index is always the ordinal plus one. Four converter fields turn list and model
 * properties into TEXT on write and back on read. Nullable values are bound only when non-null,
 * and reads turn SQL NULL back into Java null.
 */
package com.zenmebex.base_model.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenmebex.base_model.bean.AccountListBean;
import com.zenmebex.base_model.bean.DeviceModel;
import com.zenmebex.base_model.bean.ExtendedAttributesModel;
import com.zenmebex.base_model.database.converter.AccountListBeanConverter;
import com.zenmebex.base_model.database.converter.DeviceModelConverter;
import com.zenmebex.base_model.database.converter.ExtendedAttributesModelConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "sf_object_profile".
*/
public class SFObjectProfileDao extends AbstractDao<SFObjectProfile, String> {

    /**
     * The same name also appears as a literal inside createTable and dropTable, so a rename must
     * change all three places together.
     */
    public static final String TABLENAME = "sf_object_profile";
    /**
     * Properties of entity SFObjectProfile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal must equal the column's position in createTable and its cursor offset in
         * readEntity. ObjectId is the only entry flagged as primary key, and getKey, hasKey and
         * readKey all work on it.
         */
        public final static Property ObjectId = new Property(0, String.class, "objectId", true, "OBJECT_ID");
        public final static Property ObjectName = new Property(1, String.class, "objectName", false, "OBJECT_NAME");
        public final static Property LocalName = new Property(2, String.class, "localName", false, "LOCAL_NAME");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property PictureNameUUID = new Property(4, String.class, "pictureNameUUID", false, "PICTURE_NAME_UUID");
        public final static Property PictureNameUrl = new Property(5, String.class, "pictureNameUrl", false, "PICTURE_NAME_URL");
        /**
         * Timestamp properties are Long values stored in INTEGER columns. The unit is whatever the
         * entity holds, since this class only copies the number.
         */
        public final static Property PictureNameTimestamp = new Property(6, Long.class, "pictureNameTimestamp", false, "PICTURE_NAME_TIMESTAMP");
        /**
         * Boolean properties use INTEGER columns holding 1 for true and 0 for false. Reads treat
         * any non-zero stored value as true, so a row holding 2 still reads back as true.
         */
        public final static Property IsPictureChanged = new Property(7, Boolean.class, "isPictureChanged", false, "IS_PICTURE_CHANGED");
        public final static Property ParkingPictureNameUUID = new Property(8, String.class, "parkingPictureNameUUID", false, "PARKING_PICTURE_NAME_UUID");
        public final static Property ParkingPictureNameUrl = new Property(9, String.class, "parkingPictureNameUrl", false, "PARKING_PICTURE_NAME_URL");
        public final static Property ParkingPictureTimestamp = new Property(10, Long.class, "parkingPictureTimestamp", false, "PARKING_PICTURE_TIMESTAMP");
        public final static Property IsParkingPictureChanged = new Property(11, Boolean.class, "isParkingPictureChanged", false, "IS_PARKING_PICTURE_CHANGED");
        public final static Property PictureName3 = new Property(12, String.class, "pictureName3", false, "PICTURE_NAME3");
        public final static Property PictureName4 = new Property(13, String.class, "pictureName4", false, "PICTURE_NAME4");
        /**
         * IsLeashed is an Integer, not a Boolean, so it is written and read as a raw int. Values
         * other than 0 and 1 survive a round trip unchanged.
         */
        public final static Property IsLeashed = new Property(14, Integer.class, "isLeashed", false, "IS_LEASHED");
        public final static Property BatteryLevel = new Property(15, Integer.class, "batteryLevel", false, "BATTERY_LEVEL");
        public final static Property IsBatteryLow = new Property(16, Boolean.class, "isBatteryLow", false, "IS_BATTERY_LOW");
        public final static Property IsLost = new Property(17, Boolean.class, "isLost", false, "IS_LOST");
        /**
         * It is declared with String type because the column holds the converter's text, while the
         * entity field is a List of DeviceModel. Query conditions on this property therefore
         * compare against the stored text, not against the list.
         */
        public final static Property DeviceInfoList = new Property(18, String.class, "deviceInfoList", false, "DEVICE_INFO_LIST");
        public final static Property LastSeenName = new Property(19, String.class, "lastSeenName", false, "LAST_SEEN_NAME");
        public final static Property LastSeenTime = new Property(20, Long.class, "lastSeenTime", false, "LAST_SEEN_TIME");
        public final static Property LastSeenLat = new Property(21, Double.class, "lastSeenLat", false, "LAST_SEEN_LAT");
        public final static Property LastSeenLon = new Property(22, Double.class, "lastSeenLon", false, "LAST_SEEN_LON");
        public final static Property LastSeenAlt = new Property(23, Double.class, "lastSeenAlt", false, "LAST_SEEN_ALT");
        /**
         * Float properties sit in REAL columns. Writes widen them to double and reads narrow them
         * back with getFloat, so only float precision is kept.
         */
        public final static Property LastSeenHAccur = new Property(24, Float.class, "lastSeenHAccur", false, "LAST_SEEN_HACCUR");
        public final static Property LastSeenVAccur = new Property(25, Float.class, "lastSeenVAccur", false, "LAST_SEEN_VACCUR");
        public final static Property LastSeenCourse = new Property(26, Float.class, "lastSeenCourse", false, "LAST_SEEN_COURSE");
        public final static Property LastSeenSpeed = new Property(27, Float.class, "lastSeenSpeed", false, "LAST_SEEN_SPEED");
        public final static Property LastSeenConnectStatus = new Property(28, Integer.class, "lastSeenConnectStatus", false, "LAST_SEEN_CONNECT_STATUS");
        public final static Property LastSeenProvider = new Property(29, String.class, "lastSeenProvider", false, "LAST_SEEN_PROVIDER");
        public final static Property PlKnown = new Property(30, Boolean.class, "plKnown", false, "PL_KNOWN");
        public final static Property PlThrghf = new Property(31, String.class, "plThrghf", false, "PL_THRGHF");
        public final static Property PlSubThrghf = new Property(32, String.class, "plSubThrghf", false, "PL_SUB_THRGHF");
        public final static Property PlLocality = new Property(33, String.class, "plLocality", false, "PL_LOCALITY");
        public final static Property PlSubLocality = new Property(34, String.class, "plSubLocality", false, "PL_SUB_LOCALITY");
        public final static Property PlAdminArea = new Property(35, String.class, "plAdminArea", false, "PL_ADMIN_AREA");
        public final static Property PlSubAdminArea = new Property(36, String.class, "plSubAdminArea", false, "PL_SUB_ADMIN_AREA");
        public final static Property PlPostalCode = new Property(37, String.class, "plPostalCode", false, "PL_POSTAL_CODE");
        public final static Property PlCountry = new Property(38, String.class, "plCountry", false, "PL_COUNTRY");
        /**
         * The column name is PL_ISOCOUNTRY_CODE, with no underscore between ISO and COUNTRY, and
         * raw SQL must use exactly this spelling.
         */
        public final static Property PlISOCountryCode = new Property(39, String.class, "plISOCountryCode", false, "PL_ISOCOUNTRY_CODE");
        public final static Property PlName = new Property(40, String.class, "plName", false, "PL_NAME");
        public final static Property LastSeenFloor = new Property(41, String.class, "lastSeenFloor", false, "LAST_SEEN_FLOOR");
        public final static Property LastSeenPlace = new Property(42, String.class, "lastSeenPlace", false, "LAST_SEEN_PLACE");
        public final static Property CreatedTime = new Property(43, Long.class, "createdTime", false, "CREATED_TIME");
        public final static Property UpdatedTime = new Property(44, Long.class, "updatedTime", false, "UPDATED_TIME");
        public final static Property ExpiryTime = new Property(45, Long.class, "expiryTime", false, "EXPIRY_TIME");
        public final static Property HistoryData = new Property(46, String.class, "historyData", false, "HISTORY_DATA");
        public final static Property RuntimeData = new Property(47, String.class, "runtimeData", false, "RUNTIME_DATA");
        /**
         * ExtendedAttributes holds one converted model rather than a list, but like the lists it
         * is stored as TEXT.
         */
        public final static Property ExtendedAttributes = new Property(48, String.class, "extendedAttributes", false, "EXTENDED_ATTRIBUTES");
        public final static Property IsDirty = new Property(49, Boolean.class, "isDirty", false, "IS_DIRTY");
        /**
         * The owner and shared account lists have the same Java type, and each gets its own
         * converter instance below.
         */
        public final static Property Owner_account_list = new Property(50, String.class, "owner_account_list", false, "OWNER_ACCOUNT_LIST");
        public final static Property Shared_account_list = new Property(51, String.class, "shared_account_list", false, "SHARED_ACCOUNT_LIST");
        public final static Property Image_url = new Property(52, String.class, "image_url", false, "IMAGE_URL");
        public final static Property Image2_url = new Property(53, String.class, "image2_url", false, "IMAGE2_URL");
        /**
         * The highest ordinal is 54, so the table has 55 columns and bind indexes run from 1 to
         * 55. A new property needs ordinal 55, a new column at the end of createTable, bind index
         * 56 and cursor offset 55.
         */
        public final static Property LeashRSSIThreshold = new Property(54, Integer.class, "leashRSSIThreshold", false, "LEASH_RSSITHRESHOLD");
    }

    /**
     * Converters are called only for non-null values in both directions. Every bind checks the
     * entity value for null and every read checks cursor.isNull first, so no converter receives
     * null from this class.
     */
    private final DeviceModelConverter deviceInfoListConverter = new DeviceModelConverter();
    private final ExtendedAttributesModelConverter extendedAttributesConverter = new ExtendedAttributesModelConverter();
    /**
     * The owner and shared lists use separate AccountListBeanConverter instances even though the
     * type is the same, and each instance serves only its own column.
     */
    private final AccountListBeanConverter owner_account_listConverter = new AccountListBeanConverter();
    private final AccountListBeanConverter shared_account_listConverter = new AccountListBeanConverter();

    /**
     * Builds the DAO without a DaoSession, passing only the config to AbstractDao.
     */
    public SFObjectProfileDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with its owning DaoSession, passing both the config and the session to
     * AbstractDao.
     */
    public SFObjectProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so it
        // also never adds columns to an older table. With false, creating a table that already
        // exists throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // OBJECT_ID is TEXT PRIMARY KEY NOT NULL, so an insert whose objectId is null fails with a
        // constraint error, because bindValues leaves that parameter NULL. Every other column
        // accepts NULL, which matches the nullable wrapper types of the properties.
        db.execSQL("CREATE TABLE " + constraint + "\"sf_object_profile\" (" + //
                "\"OBJECT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: objectId
                "\"OBJECT_NAME\" TEXT," + // 1: objectName
                "\"LOCAL_NAME\" TEXT," + // 2: localName
                "\"ADDRESS\" TEXT," + // 3: address
                "\"PICTURE_NAME_UUID\" TEXT," + // 4: pictureNameUUID
                "\"PICTURE_NAME_URL\" TEXT," + // 5: pictureNameUrl
                "\"PICTURE_NAME_TIMESTAMP\" INTEGER," + // 6: pictureNameTimestamp
                "\"IS_PICTURE_CHANGED\" INTEGER," + // 7: isPictureChanged
                "\"PARKING_PICTURE_NAME_UUID\" TEXT," + // 8: parkingPictureNameUUID
                "\"PARKING_PICTURE_NAME_URL\" TEXT," + // 9: parkingPictureNameUrl
                "\"PARKING_PICTURE_TIMESTAMP\" INTEGER," + // 10: parkingPictureTimestamp
                "\"IS_PARKING_PICTURE_CHANGED\" INTEGER," + // 11: isParkingPictureChanged
                "\"PICTURE_NAME3\" TEXT," + // 12: pictureName3
                "\"PICTURE_NAME4\" TEXT," + // 13: pictureName4
                "\"IS_LEASHED\" INTEGER," + // 14: isLeashed
                "\"BATTERY_LEVEL\" INTEGER," + // 15: batteryLevel
                "\"IS_BATTERY_LOW\" INTEGER," + // 16: isBatteryLow
                "\"IS_LOST\" INTEGER," + // 17: isLost
                "\"DEVICE_INFO_LIST\" TEXT," + // 18: deviceInfoList
                "\"LAST_SEEN_NAME\" TEXT," + // 19: lastSeenName
                "\"LAST_SEEN_TIME\" INTEGER," + // 20: lastSeenTime
                "\"LAST_SEEN_LAT\" REAL," + // 21: lastSeenLat
                "\"LAST_SEEN_LON\" REAL," + // 22: lastSeenLon
                "\"LAST_SEEN_ALT\" REAL," + // 23: lastSeenAlt
                "\"LAST_SEEN_HACCUR\" REAL," + // 24: lastSeenHAccur
                "\"LAST_SEEN_VACCUR\" REAL," + // 25: lastSeenVAccur
                "\"LAST_SEEN_COURSE\" REAL," + // 26: lastSeenCourse
                "\"LAST_SEEN_SPEED\" REAL," + // 27: lastSeenSpeed
                "\"LAST_SEEN_CONNECT_STATUS\" INTEGER," + // 28: lastSeenConnectStatus
                "\"LAST_SEEN_PROVIDER\" TEXT," + // 29: lastSeenProvider
                "\"PL_KNOWN\" INTEGER," + // 30: plKnown
                "\"PL_THRGHF\" TEXT," + // 31: plThrghf
                "\"PL_SUB_THRGHF\" TEXT," + // 32: plSubThrghf
                "\"PL_LOCALITY\" TEXT," + // 33: plLocality
                "\"PL_SUB_LOCALITY\" TEXT," + // 34: plSubLocality
                "\"PL_ADMIN_AREA\" TEXT," + // 35: plAdminArea
                "\"PL_SUB_ADMIN_AREA\" TEXT," + // 36: plSubAdminArea
                "\"PL_POSTAL_CODE\" TEXT," + // 37: plPostalCode
                "\"PL_COUNTRY\" TEXT," + // 38: plCountry
                "\"PL_ISOCOUNTRY_CODE\" TEXT," + // 39: plISOCountryCode
                "\"PL_NAME\" TEXT," + // 40: plName
                "\"LAST_SEEN_FLOOR\" TEXT," + // 41: lastSeenFloor
                "\"LAST_SEEN_PLACE\" TEXT," + // 42: lastSeenPlace
                "\"CREATED_TIME\" INTEGER," + // 43: createdTime
                "\"UPDATED_TIME\" INTEGER," + // 44: updatedTime
                "\"EXPIRY_TIME\" INTEGER," + // 45: expiryTime
                "\"HISTORY_DATA\" TEXT," + // 46: historyData
                "\"RUNTIME_DATA\" TEXT," + // 47: runtimeData
                "\"EXTENDED_ATTRIBUTES\" TEXT," + // 48: extendedAttributes
                "\"IS_DIRTY\" INTEGER," + // 49: isDirty
                "\"OWNER_ACCOUNT_LIST\" TEXT," + // 50: owner_account_list
                "\"SHARED_ACCOUNT_LIST\" TEXT," + // 51: shared_account_list
                "\"IMAGE_URL\" TEXT," + // 52: image_url
                "\"IMAGE2_URL\" TEXT," + // 53: image2_url
                "\"LEASH_RSSITHRESHOLD\" INTEGER);"); // 54: leashRSSIThreshold
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there throws, so ifExists decides
        // whether a missing table counts as an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sf_object_profile\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity into an insert or update statement, one parameter per column in Properties
     * order. Parameter indexes are 1-based, so each property binds at its ordinal plus one. For
     * example, objectName (ordinal 1) binds at index 2, and leashRSSIThreshold (ordinal 54) binds
     * at index 55.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SFObjectProfile entity) {
        // The same compiled statement can be reused for several entities. Clearing first makes
        // every parameter NULL, so a field that is null here does not keep the value bound for the
        // previous entity.
        stmt.clearBindings();
 
        // A null objectId leaves parameter 1 NULL, which the NOT NULL primary key rejects on
        // insert.
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(1, objectId);
        }
 
        String objectName = entity.getObjectName();
        if (objectName != null) {
            stmt.bindString(2, objectName);
        }
 
        String localName = entity.getLocalName();
        if (localName != null) {
            stmt.bindString(3, localName);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String pictureNameUUID = entity.getPictureNameUUID();
        if (pictureNameUUID != null) {
            stmt.bindString(5, pictureNameUUID);
        }
 
        String pictureNameUrl = entity.getPictureNameUrl();
        if (pictureNameUrl != null) {
            stmt.bindString(6, pictureNameUrl);
        }
 
        // The Long unboxes to long for bindLong. Null is handled by skipping the bind, so no
        // unboxing exception can occur here.
        Long pictureNameTimestamp = entity.getPictureNameTimestamp();
        if (pictureNameTimestamp != null) {
            stmt.bindLong(7, pictureNameTimestamp);
        }
 
        // Booleans map true to 1 and false to 0. readEntity reverses this with getShort != 0.
        Boolean isPictureChanged = entity.getIsPictureChanged();
        if (isPictureChanged != null) {
            stmt.bindLong(8, isPictureChanged ? 1L: 0L);
        }
 
        String parkingPictureNameUUID = entity.getParkingPictureNameUUID();
        if (parkingPictureNameUUID != null) {
            stmt.bindString(9, parkingPictureNameUUID);
        }
 
        String parkingPictureNameUrl = entity.getParkingPictureNameUrl();
        if (parkingPictureNameUrl != null) {
            stmt.bindString(10, parkingPictureNameUrl);
        }
 
        Long parkingPictureTimestamp = entity.getParkingPictureTimestamp();
        if (parkingPictureTimestamp != null) {
            stmt.bindLong(11, parkingPictureTimestamp);
        }
 
        Boolean isParkingPictureChanged = entity.getIsParkingPictureChanged();
        if (isParkingPictureChanged != null) {
            stmt.bindLong(12, isParkingPictureChanged ? 1L: 0L);
        }
 
        String pictureName3 = entity.getPictureName3();
        if (pictureName3 != null) {
            stmt.bindString(13, pictureName3);
        }
 
        String pictureName4 = entity.getPictureName4();
        if (pictureName4 != null) {
            stmt.bindString(14, pictureName4);
        }
 
        // isLeashed is bound as its int value and is not collapsed to 0 or 1.
        Integer isLeashed = entity.getIsLeashed();
        if (isLeashed != null) {
            stmt.bindLong(15, isLeashed);
        }
 
        Integer batteryLevel = entity.getBatteryLevel();
        if (batteryLevel != null) {
            stmt.bindLong(16, batteryLevel);
        }
 
        Boolean isBatteryLow = entity.getIsBatteryLow();
        if (isBatteryLow != null) {
            stmt.bindLong(17, isBatteryLow ? 1L: 0L);
        }
 
        Boolean isLost = entity.getIsLost();
        if (isLost != null) {
            stmt.bindLong(18, isLost ? 1L: 0L);
        }
 
        // The converter turns the list into one string stored in the TEXT column. An empty list is
        // still non-null and so goes through the converter, while a null list leaves the column
        // NULL.
        List<DeviceModel> deviceInfoList = entity.getDeviceInfoList();
        if (deviceInfoList != null) {
            stmt.bindString(19, deviceInfoListConverter.convertToDatabaseValue(deviceInfoList));
        }
 
        String lastSeenName = entity.getLastSeenName();
        if (lastSeenName != null) {
            stmt.bindString(20, lastSeenName);
        }
 
        Long lastSeenTime = entity.getLastSeenTime();
        if (lastSeenTime != null) {
            stmt.bindLong(21, lastSeenTime);
        }
 
        // Doubles bind at full precision into REAL columns.
        Double lastSeenLat = entity.getLastSeenLat();
        if (lastSeenLat != null) {
            stmt.bindDouble(22, lastSeenLat);
        }
 
        Double lastSeenLon = entity.getLastSeenLon();
        if (lastSeenLon != null) {
            stmt.bindDouble(23, lastSeenLon);
        }
 
        Double lastSeenAlt = entity.getLastSeenAlt();
        if (lastSeenAlt != null) {
            stmt.bindDouble(24, lastSeenAlt);
        }
 
        // The Float widens to double for bindDouble. For example, 3.5f binds as exactly 3.5, while
        // 0.1f binds as 0.10000000149011612, because that is the float's actual value.
        Float lastSeenHAccur = entity.getLastSeenHAccur();
        if (lastSeenHAccur != null) {
            stmt.bindDouble(25, lastSeenHAccur);
        }
 
        Float lastSeenVAccur = entity.getLastSeenVAccur();
        if (lastSeenVAccur != null) {
            stmt.bindDouble(26, lastSeenVAccur);
        }
 
        Float lastSeenCourse = entity.getLastSeenCourse();
        if (lastSeenCourse != null) {
            stmt.bindDouble(27, lastSeenCourse);
        }
 
        Float lastSeenSpeed = entity.getLastSeenSpeed();
        if (lastSeenSpeed != null) {
            stmt.bindDouble(28, lastSeenSpeed);
        }
 
        // The connection status is stored as its raw int value.
        Integer lastSeenConnectStatus = entity.getLastSeenConnectStatus();
        if (lastSeenConnectStatus != null) {
            stmt.bindLong(29, lastSeenConnectStatus);
        }
 
        String lastSeenProvider = entity.getLastSeenProvider();
        if (lastSeenProvider != null) {
            stmt.bindString(30, lastSeenProvider);
        }
 
        Boolean plKnown = entity.getPlKnown();
        if (plKnown != null) {
            stmt.bindLong(31, plKnown ? 1L: 0L);
        }
 
        // PlThrghf and the Pl strings after it bind unchanged at indexes 32 to 41.
        String plThrghf = entity.getPlThrghf();
        if (plThrghf != null) {
            stmt.bindString(32, plThrghf);
        }
 
        String plSubThrghf = entity.getPlSubThrghf();
        if (plSubThrghf != null) {
            stmt.bindString(33, plSubThrghf);
        }
 
        String plLocality = entity.getPlLocality();
        if (plLocality != null) {
            stmt.bindString(34, plLocality);
        }
 
        String plSubLocality = entity.getPlSubLocality();
        if (plSubLocality != null) {
            stmt.bindString(35, plSubLocality);
        }
 
        String plAdminArea = entity.getPlAdminArea();
        if (plAdminArea != null) {
            stmt.bindString(36, plAdminArea);
        }
 
        String plSubAdminArea = entity.getPlSubAdminArea();
        if (plSubAdminArea != null) {
            stmt.bindString(37, plSubAdminArea);
        }
 
        String plPostalCode = entity.getPlPostalCode();
        if (plPostalCode != null) {
            stmt.bindString(38, plPostalCode);
        }
 
        String plCountry = entity.getPlCountry();
        if (plCountry != null) {
            stmt.bindString(39, plCountry);
        }
 
        String plISOCountryCode = entity.getPlISOCountryCode();
        if (plISOCountryCode != null) {
            stmt.bindString(40, plISOCountryCode);
        }
 
        String plName = entity.getPlName();
        if (plName != null) {
            stmt.bindString(41, plName);
        }
 
        String lastSeenFloor = entity.getLastSeenFloor();
        if (lastSeenFloor != null) {
            stmt.bindString(42, lastSeenFloor);
        }
 
        String lastSeenPlace = entity.getLastSeenPlace();
        if (lastSeenPlace != null) {
            stmt.bindString(43, lastSeenPlace);
        }
 
        // createdTime, updatedTime and expiryTime bind at indexes 44, 45 and 46 as plain long
        // values.
        Long createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindLong(44, createdTime);
        }
 
        Long updatedTime = entity.getUpdatedTime();
        if (updatedTime != null) {
            stmt.bindLong(45, updatedTime);
        }
 
        Long expiryTime = entity.getExpiryTime();
        if (expiryTime != null) {
            stmt.bindLong(46, expiryTime);
        }
 
        String historyData = entity.getHistoryData();
        if (historyData != null) {
            stmt.bindString(47, historyData);
        }
 
        String runtimeData = entity.getRuntimeData();
        if (runtimeData != null) {
            stmt.bindString(48, runtimeData);
        }
 
        // The single ExtendedAttributesModel is turned into text by its converter before it binds
        // at index 49.
        ExtendedAttributesModel extendedAttributes = entity.getExtendedAttributes();
        if (extendedAttributes != null) {
            stmt.bindString(49, extendedAttributesConverter.convertToDatabaseValue(extendedAttributes));
        }
 
        // isDirty is stored as 1 or 0 like the other Boolean columns. This class only copies it
        // and never sets or clears it.
        Boolean isDirty = entity.getIsDirty();
        if (isDirty != null) {
            stmt.bindLong(50, isDirty ? 1L: 0L);
        }
 
        // The owner and shared account lists each go through their own converter, at indexes 51
        // and 52.
        List<AccountListBean> owner_account_list = entity.getOwner_account_list();
        if (owner_account_list != null) {
            stmt.bindString(51, owner_account_listConverter.convertToDatabaseValue(owner_account_list));
        }
 
        List<AccountListBean> shared_account_list = entity.getShared_account_list();
        if (shared_account_list != null) {
            stmt.bindString(52, shared_account_listConverter.convertToDatabaseValue(shared_account_list));
        }
 
        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(53, image_url);
        }
 
        String image2_url = entity.getImage2_url();
        if (image2_url != null) {
            stmt.bindString(54, image2_url);
        }
 
        // Index 55 is the last parameter and matches the 55th column of createTable.
        Integer leashRSSIThreshold = entity.getLeashRSSIThreshold();
        if (leashRSSIThreshold != null) {
            stmt.bindLong(55, leashRSSIThreshold);
        }
    }

    /**
     * Performs the same mapping as the DatabaseStatement overload, but against Android's
     * SQLiteStatement. Both overloads must stay identical in index order and null handling, or
     * stored rows would differ depending on which statement type AbstractDao hands in.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SFObjectProfile entity) {
        // Clearing resets every parameter to NULL before binding, so only the non-null fields of
        // this entity reach the row.
        stmt.clearBindings();
 
        // A null objectId leaves index 1 unbound, and the insert then fails on the NOT NULL
        // primary key.
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(1, objectId);
        }
 
        String objectName = entity.getObjectName();
        if (objectName != null) {
            stmt.bindString(2, objectName);
        }
 
        String localName = entity.getLocalName();
        if (localName != null) {
            stmt.bindString(3, localName);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String pictureNameUUID = entity.getPictureNameUUID();
        if (pictureNameUUID != null) {
            stmt.bindString(5, pictureNameUUID);
        }
 
        String pictureNameUrl = entity.getPictureNameUrl();
        if (pictureNameUrl != null) {
            stmt.bindString(6, pictureNameUrl);
        }
 
        Long pictureNameTimestamp = entity.getPictureNameTimestamp();
        if (pictureNameTimestamp != null) {
            stmt.bindLong(7, pictureNameTimestamp);
        }
 
        // true binds as 1L and false binds as 0L, the same encoding the read methods expect.
        Boolean isPictureChanged = entity.getIsPictureChanged();
        if (isPictureChanged != null) {
            stmt.bindLong(8, isPictureChanged ? 1L: 0L);
        }
 
        String parkingPictureNameUUID = entity.getParkingPictureNameUUID();
        if (parkingPictureNameUUID != null) {
            stmt.bindString(9, parkingPictureNameUUID);
        }
 
        String parkingPictureNameUrl = entity.getParkingPictureNameUrl();
        if (parkingPictureNameUrl != null) {
            stmt.bindString(10, parkingPictureNameUrl);
        }
 
        Long parkingPictureTimestamp = entity.getParkingPictureTimestamp();
        if (parkingPictureTimestamp != null) {
            stmt.bindLong(11, parkingPictureTimestamp);
        }
 
        Boolean isParkingPictureChanged = entity.getIsParkingPictureChanged();
        if (isParkingPictureChanged != null) {
            stmt.bindLong(12, isParkingPictureChanged ? 1L: 0L);
        }
 
        String pictureName3 = entity.getPictureName3();
        if (pictureName3 != null) {
            stmt.bindString(13, pictureName3);
        }
 
        String pictureName4 = entity.getPictureName4();
        if (pictureName4 != null) {
            stmt.bindString(14, pictureName4);
        }
 
        Integer isLeashed = entity.getIsLeashed();
        if (isLeashed != null) {
            stmt.bindLong(15, isLeashed);
        }
 
        Integer batteryLevel = entity.getBatteryLevel();
        if (batteryLevel != null) {
            stmt.bindLong(16, batteryLevel);
        }
 
        Boolean isBatteryLow = entity.getIsBatteryLow();
        if (isBatteryLow != null) {
            stmt.bindLong(17, isBatteryLow ? 1L: 0L);
        }
 
        Boolean isLost = entity.getIsLost();
        if (isLost != null) {
            stmt.bindLong(18, isLost ? 1L: 0L);
        }
 
        // Conversion happens only for a non-null list. A null list leaves index 19 NULL.
        List<DeviceModel> deviceInfoList = entity.getDeviceInfoList();
        if (deviceInfoList != null) {
            stmt.bindString(19, deviceInfoListConverter.convertToDatabaseValue(deviceInfoList));
        }
 
        String lastSeenName = entity.getLastSeenName();
        if (lastSeenName != null) {
            stmt.bindString(20, lastSeenName);
        }
 
        Long lastSeenTime = entity.getLastSeenTime();
        if (lastSeenTime != null) {
            stmt.bindLong(21, lastSeenTime);
        }
 
        Double lastSeenLat = entity.getLastSeenLat();
        if (lastSeenLat != null) {
            stmt.bindDouble(22, lastSeenLat);
        }
 
        Double lastSeenLon = entity.getLastSeenLon();
        if (lastSeenLon != null) {
            stmt.bindDouble(23, lastSeenLon);
        }
 
        Double lastSeenAlt = entity.getLastSeenAlt();
        if (lastSeenAlt != null) {
            stmt.bindDouble(24, lastSeenAlt);
        }
 
        // Float values widen to double here, as in the other overload.
        Float lastSeenHAccur = entity.getLastSeenHAccur();
        if (lastSeenHAccur != null) {
            stmt.bindDouble(25, lastSeenHAccur);
        }
 
        Float lastSeenVAccur = entity.getLastSeenVAccur();
        if (lastSeenVAccur != null) {
            stmt.bindDouble(26, lastSeenVAccur);
        }
 
        Float lastSeenCourse = entity.getLastSeenCourse();
        if (lastSeenCourse != null) {
            stmt.bindDouble(27, lastSeenCourse);
        }
 
        Float lastSeenSpeed = entity.getLastSeenSpeed();
        if (lastSeenSpeed != null) {
            stmt.bindDouble(28, lastSeenSpeed);
        }
 
        Integer lastSeenConnectStatus = entity.getLastSeenConnectStatus();
        if (lastSeenConnectStatus != null) {
            stmt.bindLong(29, lastSeenConnectStatus);
        }
 
        String lastSeenProvider = entity.getLastSeenProvider();
        if (lastSeenProvider != null) {
            stmt.bindString(30, lastSeenProvider);
        }
 
        Boolean plKnown = entity.getPlKnown();
        if (plKnown != null) {
            stmt.bindLong(31, plKnown ? 1L: 0L);
        }
 
        String plThrghf = entity.getPlThrghf();
        if (plThrghf != null) {
            stmt.bindString(32, plThrghf);
        }
 
        String plSubThrghf = entity.getPlSubThrghf();
        if (plSubThrghf != null) {
            stmt.bindString(33, plSubThrghf);
        }
 
        String plLocality = entity.getPlLocality();
        if (plLocality != null) {
            stmt.bindString(34, plLocality);
        }
 
        String plSubLocality = entity.getPlSubLocality();
        if (plSubLocality != null) {
            stmt.bindString(35, plSubLocality);
        }
 
        String plAdminArea = entity.getPlAdminArea();
        if (plAdminArea != null) {
            stmt.bindString(36, plAdminArea);
        }
 
        String plSubAdminArea = entity.getPlSubAdminArea();
        if (plSubAdminArea != null) {
            stmt.bindString(37, plSubAdminArea);
        }
 
        String plPostalCode = entity.getPlPostalCode();
        if (plPostalCode != null) {
            stmt.bindString(38, plPostalCode);
        }
 
        String plCountry = entity.getPlCountry();
        if (plCountry != null) {
            stmt.bindString(39, plCountry);
        }
 
        String plISOCountryCode = entity.getPlISOCountryCode();
        if (plISOCountryCode != null) {
            stmt.bindString(40, plISOCountryCode);
        }
 
        String plName = entity.getPlName();
        if (plName != null) {
            stmt.bindString(41, plName);
        }
 
        String lastSeenFloor = entity.getLastSeenFloor();
        if (lastSeenFloor != null) {
            stmt.bindString(42, lastSeenFloor);
        }
 
        String lastSeenPlace = entity.getLastSeenPlace();
        if (lastSeenPlace != null) {
            stmt.bindString(43, lastSeenPlace);
        }
 
        Long createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindLong(44, createdTime);
        }
 
        Long updatedTime = entity.getUpdatedTime();
        if (updatedTime != null) {
            stmt.bindLong(45, updatedTime);
        }
 
        Long expiryTime = entity.getExpiryTime();
        if (expiryTime != null) {
            stmt.bindLong(46, expiryTime);
        }
 
        String historyData = entity.getHistoryData();
        if (historyData != null) {
            stmt.bindString(47, historyData);
        }
 
        String runtimeData = entity.getRuntimeData();
        if (runtimeData != null) {
            stmt.bindString(48, runtimeData);
        }
 
        // The extended attributes model is converted to text and then bound at index 49.
        ExtendedAttributesModel extendedAttributes = entity.getExtendedAttributes();
        if (extendedAttributes != null) {
            stmt.bindString(49, extendedAttributesConverter.convertToDatabaseValue(extendedAttributes));
        }
 
        Boolean isDirty = entity.getIsDirty();
        if (isDirty != null) {
            stmt.bindLong(50, isDirty ? 1L: 0L);
        }
 
        // Separate converter instances handle the owner and shared lists at indexes 51 and 52.
        List<AccountListBean> owner_account_list = entity.getOwner_account_list();
        if (owner_account_list != null) {
            stmt.bindString(51, owner_account_listConverter.convertToDatabaseValue(owner_account_list));
        }
 
        List<AccountListBean> shared_account_list = entity.getShared_account_list();
        if (shared_account_list != null) {
            stmt.bindString(52, shared_account_listConverter.convertToDatabaseValue(shared_account_list));
        }
 
        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(53, image_url);
        }
 
        String image2_url = entity.getImage2_url();
        if (image2_url != null) {
            stmt.bindString(54, image2_url);
        }
 
        // This is the last parameter, index 55, for ordinal 54.
        Integer leashRSSIThreshold = entity.getLeashRSSIThreshold();
        if (leashRSSIThreshold != null) {
            stmt.bindLong(55, leashRSSIThreshold);
        }
    }

    /**
     * Returns the objectId already on the entity and ignores rowId, because the key is the String
     * column and not SQLite's numeric row id. Inserting never assigns a key, so the entity must
     * carry one beforehand.
     */
    @Override
    protected final String updateKeyAfterInsert(SFObjectProfile entity, long rowId) {
        return entity.getObjectId();
    }
    
    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public String getKey(SFObjectProfile entity) {
        if(entity != null) {
            return entity.getObjectId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity already carries an objectId. Unlike getKey, it dereferences
     * entity directly, so passing null throws a NullPointerException.
     */
    @Override
    public boolean hasKey(SFObjectProfile entity) {
        return entity.getObjectId() != null;
    }

    /**
     * Returning true lets AbstractDao update rows of this table and refresh existing instances
     * from a cursor through the three-argument readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * offset is the cursor column where this entity's columns start, so the same code can read an
     * entity placed after other columns in a wider query. With offset 3, for example, the key is
     * read from column 3.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    
    
    /**
     * Builds a new entity by passing all 55 columns to its constructor in ordinal order, so the
     * constructor's parameter order must match. Each column is checked with isNull first because
     * the cursor getters return 0 or 0.0 for NULL, which would make a missing value look like a
     * real number. Booleans come back as getShort != 0, so a stored 1 gives true, a stored 0 gives
     * false and NULL gives null. The converter columns are rebuilt from their text the same way.
     */
    @Override
    public SFObjectProfile readEntity(Cursor cursor, int offset) {
        SFObjectProfile entity = new SFObjectProfile( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // objectId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // objectName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pictureNameUUID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pictureNameUrl
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // pictureNameTimestamp
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isPictureChanged
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // parkingPictureNameUUID
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // parkingPictureNameUrl
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // parkingPictureTimestamp
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isParkingPictureChanged
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // pictureName3
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // pictureName4
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // isLeashed
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // batteryLevel
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // isBatteryLow
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // isLost
            cursor.isNull(offset + 18) ? null : deviceInfoListConverter.convertToEntityProperty(cursor.getString(offset + 18)), // deviceInfoList
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // lastSeenName
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // lastSeenTime
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21), // lastSeenLat
            cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22), // lastSeenLon
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // lastSeenAlt
            cursor.isNull(offset + 24) ? null : cursor.getFloat(offset + 24), // lastSeenHAccur
            cursor.isNull(offset + 25) ? null : cursor.getFloat(offset + 25), // lastSeenVAccur
            cursor.isNull(offset + 26) ? null : cursor.getFloat(offset + 26), // lastSeenCourse
            cursor.isNull(offset + 27) ? null : cursor.getFloat(offset + 27), // lastSeenSpeed
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // lastSeenConnectStatus
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // lastSeenProvider
            cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0, // plKnown
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // plThrghf
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // plSubThrghf
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // plLocality
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // plSubLocality
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // plAdminArea
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // plSubAdminArea
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // plPostalCode
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // plCountry
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // plISOCountryCode
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // plName
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // lastSeenFloor
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // lastSeenPlace
            cursor.isNull(offset + 43) ? null : cursor.getLong(offset + 43), // createdTime
            cursor.isNull(offset + 44) ? null : cursor.getLong(offset + 44), // updatedTime
            cursor.isNull(offset + 45) ? null : cursor.getLong(offset + 45), // expiryTime
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // historyData
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // runtimeData
            cursor.isNull(offset + 48) ? null : extendedAttributesConverter.convertToEntityProperty(cursor.getString(offset + 48)), // extendedAttributes
            cursor.isNull(offset + 49) ? null : cursor.getShort(offset + 49) != 0, // isDirty
            cursor.isNull(offset + 50) ? null : owner_account_listConverter.convertToEntityProperty(cursor.getString(offset + 50)), // owner_account_list
            cursor.isNull(offset + 51) ? null : shared_account_listConverter.convertToEntityProperty(cursor.getString(offset + 51)), // shared_account_list
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // image_url
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // image2_url
            cursor.isNull(offset + 54) ? null : cursor.getInt(offset + 54) // leashRSSIThreshold
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the cursor, using the same offsets and
     * null rules as the creating overload. A field whose column is NULL is set to null rather than
     * left unchanged.
     */
    @Override
    public void readEntity(Cursor cursor, SFObjectProfile entity, int offset) {
        // The key is overwritten too, so loading a row with a different objectId changes which row
        // the instance refers to.
        entity.setObjectId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setObjectName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPictureNameUUID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPictureNameUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPictureNameTimestamp(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        // A stored 0 gives false, and any non-zero value, not only 1, gives true.
        entity.setIsPictureChanged(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setParkingPictureNameUUID(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setParkingPictureNameUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setParkingPictureTimestamp(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setIsParkingPictureChanged(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setPictureName3(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPictureName4(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // isLeashed is read with getInt, so any stored integer is restored unchanged.
        entity.setIsLeashed(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setBatteryLevel(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setIsBatteryLow(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setIsLost(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        // The converter rebuilds the device list from the stored text only when the column is
        // non-NULL. A NULL column sets the list to null, not to an empty list.
        entity.setDeviceInfoList(cursor.isNull(offset + 18) ? null : deviceInfoListConverter.convertToEntityProperty(cursor.getString(offset + 18)));
        entity.setLastSeenName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLastSeenTime(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setLastSeenLat(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setLastSeenLon(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setLastSeenAlt(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        // Float columns come back through getFloat, so a value written by widening a float reads
        // back as the same float.
        entity.setLastSeenHAccur(cursor.isNull(offset + 24) ? null : cursor.getFloat(offset + 24));
        entity.setLastSeenVAccur(cursor.isNull(offset + 25) ? null : cursor.getFloat(offset + 25));
        entity.setLastSeenCourse(cursor.isNull(offset + 26) ? null : cursor.getFloat(offset + 26));
        entity.setLastSeenSpeed(cursor.isNull(offset + 27) ? null : cursor.getFloat(offset + 27));
        entity.setLastSeenConnectStatus(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setLastSeenProvider(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setPlKnown(cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0);
        entity.setPlThrghf(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setPlSubThrghf(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setPlLocality(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setPlSubLocality(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setPlAdminArea(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setPlSubAdminArea(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setPlPostalCode(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setPlCountry(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setPlISOCountryCode(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setPlName(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setLastSeenFloor(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setLastSeenPlace(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setCreatedTime(cursor.isNull(offset + 43) ? null : cursor.getLong(offset + 43));
        entity.setUpdatedTime(cursor.isNull(offset + 44) ? null : cursor.getLong(offset + 44));
        entity.setExpiryTime(cursor.isNull(offset + 45) ? null : cursor.getLong(offset + 45));
        entity.setHistoryData(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setRuntimeData(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        // The extended attributes are rebuilt from text by their converter, again only when the
        // column is non-NULL.
        entity.setExtendedAttributes(cursor.isNull(offset + 48) ? null : extendedAttributesConverter.convertToEntityProperty(cursor.getString(offset + 48)));
        entity.setIsDirty(cursor.isNull(offset + 49) ? null : cursor.getShort(offset + 49) != 0);
        // The owner and shared account lists each use their own converter, for offsets 50 and 51.
        entity.setOwner_account_list(cursor.isNull(offset + 50) ? null : owner_account_listConverter.convertToEntityProperty(cursor.getString(offset + 50)));
        entity.setShared_account_list(cursor.isNull(offset + 51) ? null : shared_account_listConverter.convertToEntityProperty(cursor.getString(offset + 51)));
        entity.setImage_url(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setImage2_url(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        // Offset 54 is the last column, so the cursor passed here must hold at least offset plus
        // 55 columns.
        entity.setLeashRSSIThreshold(cursor.isNull(offset + 54) ? null : cursor.getInt(offset + 54));
     }
    
}
