/*
 * Maps DriveProfile to rows of "drive_profile" for greenDAO. createTable and dropTable manage the
 * table, the two bindValues overloads write an entity into statement parameters 1 to 16, and the
 * two readEntity overloads rebuild it from cursor columns offset to offset + 15. Four orders must
 * agree: the Properties ordinals, the column list in CREATE TABLE, the bind indexes (always
 * ordinal + 1) and the cursor offsets, so a new column has to be added in all four places. The key
 * is the entity's own String id, and converters sit between the four object fields and their text
 * columns.
 */
package com.zenmebex.base_model.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenmebex.base_model.bean.DriveExtendedAttributesModel;
import com.zenmebex.base_model.bean.DriveLocationModel;
import com.zenmebex.base_model.database.converter.DriveExtendedAttributesModelConverter;
import com.zenmebex.base_model.database.converter.DriveLocationListConverter;
import com.zenmebex.base_model.database.converter.DriveLocationModelConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "drive_profile".
 * One row per recorded drive, keyed by "DriveInfo_<uuid>"; start, destination, steps and
 * extended attributes are stored as JSON text. Primitive columns are NOT NULL.
*/
public class DriveProfileDao extends AbstractDao<DriveProfile, String> {

    /**
     * createTable and dropTable spell the table name out themselves, so a rename has to change all
     * three.
     */
    public static final String TABLENAME = "drive_profile";

    /**
     * Properties of entity DriveProfile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; only Id
         * has the flag set.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property ObjectId = new Property(1, String.class, "objectId", false, "OBJECT_ID");
        /**
         * The int.class and long.class properties match the NOT NULL INTEGER columns of
         * createTable.
         */
        public final static Property Category = new Property(2, int.class, "category", false, "CATEGORY");
        public final static Property SubCategory = new Property(3, String.class, "subCategory", false, "SUB_CATEGORY");
        public final static Property Details = new Property(4, String.class, "details", false, "DETAILS");
        public final static Property Tolls = new Property(5, String.class, "tolls", false, "TOLLS");
        public final static Property Parking = new Property(6, String.class, "parking", false, "PARKING");
        public final static Property Mileage = new Property(7, int.class, "mileage", false, "MILEAGE");
        public final static Property AutoCreate = new Property(8, int.class, "autoCreate", false, "AUTO_CREATE");
        public final static Property CreateTime = new Property(9, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(10, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Type = new Property(11, int.class, "type", false, "TYPE");
        /**
         * Declared String.class because the column holds converter text, so a query condition on
         * these compares against that text, not against a DriveLocationModel.
         */
        public final static Property Start = new Property(12, String.class, "start", false, "START");
        public final static Property Destination = new Property(13, String.class, "destination", false, "DESTINATION");
        public final static Property Steps = new Property(14, String.class, "steps", false, "STEPS");
        public final static Property ExtendedAttributes = new Property(15, String.class, "extendedAttributes", false, "EXTENDED_ATTRIBUTES");
    }

    /**
     * One converter instance per column, even where start and destination share a type; each DAO
     * instance owns its own set.
     */
    private final DriveLocationModelConverter startConverter = new DriveLocationModelConverter();
    private final DriveLocationModelConverter destinationConverter = new DriveLocationModelConverter();
    private final DriveLocationListConverter stepsConverter = new DriveLocationListConverter();
    private final DriveExtendedAttributesModelConverter extendedAttributesConverter = new DriveExtendedAttributesModelConverter();

    public DriveProfileDao(DaoConfig config) {
        super(config);
    }
    
    public DriveProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true a second call does nothing, which lets an upgrade run it on a
        // database that already has the table; DaoMaster.OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so inserting an entity whose id is null fails, because
        // parameter 1 is then left NULL by bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"drive_profile\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"OBJECT_ID\" TEXT," + // 1: objectId
                "\"CATEGORY\" INTEGER NOT NULL," + // 2: category
                "\"SUB_CATEGORY\" TEXT," + // 3: subCategory
                "\"DETAILS\" TEXT," + // 4: details
                "\"TOLLS\" TEXT," + // 5: tolls
                "\"PARKING\" TEXT," + // 6: parking
                "\"MILEAGE\" INTEGER NOT NULL," + // 7: mileage
                "\"AUTO_CREATE\" INTEGER NOT NULL," + // 8: autoCreate
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 9: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL," + // 10: updateTime
                "\"TYPE\" INTEGER NOT NULL," + // 11: type
                "\"START\" TEXT," + // 12: start
                "\"DESTINATION\" TEXT," + // 13: destination
                "\"STEPS\" TEXT," + // 14: steps
                "\"EXTENDED_ATTRIBUTES\" TEXT);"); // 15: extendedAttributes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there is an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"drive_profile\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DriveProfile entity) {
        // A compiled statement may be reused for many entities; clearing first makes each null
        // field skipped below bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // SQLite parameters are 1-based, so each index is the Properties ordinal plus one: Id,
            // ordinal 0, binds to 1, and ExtendedAttributes, ordinal 15, to 16.
            stmt.bindString(1, id);
        }
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(2, objectId);
        }
        // Primitive fields are bound every time, the int widened to long; a field never set is
        // stored as 0.
        stmt.bindLong(3, entity.getCategory());
 
        String subCategory = entity.getSubCategory();
        if (subCategory != null) {
            stmt.bindString(4, subCategory);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(5, details);
        }
 
        String tolls = entity.getTolls();
        if (tolls != null) {
            stmt.bindString(6, tolls);
        }
 
        String parking = entity.getParking();
        if (parking != null) {
            stmt.bindString(7, parking);
        }
        // mileage, autoCreate, createTime, updateTime and type go to parameters 8 to 12, which are
        // ordinals 7 to 11.
        stmt.bindLong(8, entity.getMileage());
        stmt.bindLong(9, entity.getAutoCreate());
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getUpdateTime());
        stmt.bindLong(12, entity.getType());
 
        DriveLocationModel start = entity.getStart();
        if (start != null) {
            // Only a non-null location reaches the converter, and its text is what the START
            // column holds.
            stmt.bindString(13, startConverter.convertToDatabaseValue(start));
        }
 
        DriveLocationModel destination = entity.getDestination();
        if (destination != null) {
            stmt.bindString(14, destinationConverter.convertToDatabaseValue(destination));
        }
 
        List<DriveLocationModel> steps = entity.getSteps();
        if (steps != null) {
            // The whole steps list becomes one text value in STEPS, whatever its length.
            stmt.bindString(15, stepsConverter.convertToDatabaseValue(steps));
        }
 
        DriveExtendedAttributesModel extendedAttributes = entity.getExtendedAttributes();
        if (extendedAttributes != null) {
            // The last parameter, 16, matching ordinal 15 and the final column of CREATE TABLE.
            stmt.bindString(16, extendedAttributesConverter.convertToDatabaseValue(extendedAttributes));
        }
    }

    /**
     * The same bindings for the framework statement type; the two overloads are kept in step by
     * hand, so a change to one must be made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DriveProfile entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(2, objectId);
        }
        stmt.bindLong(3, entity.getCategory());
 
        String subCategory = entity.getSubCategory();
        if (subCategory != null) {
            stmt.bindString(4, subCategory);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(5, details);
        }
 
        String tolls = entity.getTolls();
        if (tolls != null) {
            stmt.bindString(6, tolls);
        }
 
        String parking = entity.getParking();
        if (parking != null) {
            stmt.bindString(7, parking);
        }
        stmt.bindLong(8, entity.getMileage());
        stmt.bindLong(9, entity.getAutoCreate());
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getUpdateTime());
        stmt.bindLong(12, entity.getType());
 
        DriveLocationModel start = entity.getStart();
        if (start != null) {
            stmt.bindString(13, startConverter.convertToDatabaseValue(start));
        }
 
        DriveLocationModel destination = entity.getDestination();
        if (destination != null) {
            stmt.bindString(14, destinationConverter.convertToDatabaseValue(destination));
        }
 
        List<DriveLocationModel> steps = entity.getSteps();
        if (steps != null) {
            stmt.bindString(15, stepsConverter.convertToDatabaseValue(steps));
        }
 
        DriveExtendedAttributesModel extendedAttributes = entity.getExtendedAttributes();
        if (extendedAttributes != null) {
            stmt.bindString(16, extendedAttributesConverter.convertToDatabaseValue(extendedAttributes));
        }
    }

    @Override
    protected final String updateKeyAfterInsert(DriveProfile entity, long rowId) {
        // The key is the text id set before insert, so the SQLite row id is ignored; an entity
        // inserted with no id gets none from here.
        return entity.getId();
    }
    
    @Override
    public String getKey(DriveProfile entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DriveProfile entity) {
        // Expects a non-null entity; unlike getKey, it does not check for null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is at offset +
        // 0; with offset 0 that is the ID column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    
    
    @Override
    public DriveProfile readEntity(Cursor cursor, int offset) {
        // Arguments are read in column order. NOT NULL columns are read with no null check, and
        // each JSON column is either SQL NULL, giving a null field, or text handed to its
        // converter.
        DriveProfile entity = new DriveProfile( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // objectId
            cursor.getInt(offset + 2), // category
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subCategory
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // details
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tolls
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // parking
            cursor.getInt(offset + 7), // mileage
            cursor.getInt(offset + 8), // autoCreate
            cursor.getLong(offset + 9), // createTime
            cursor.getLong(offset + 10), // updateTime
            cursor.getInt(offset + 11), // type
            cursor.isNull(offset + 12) ? null : startConverter.convertToEntityProperty(cursor.getString(offset + 12)), // start
            cursor.isNull(offset + 13) ? null : destinationConverter.convertToEntityProperty(cursor.getString(offset + 13)), // destination
            cursor.isNull(offset + 14) ? null : stepsConverter.convertToEntityProperty(cursor.getString(offset + 14)), // steps
            cursor.isNull(offset + 15) ? null : extendedAttributesConverter.convertToEntityProperty(cursor.getString(offset + 15)) // extendedAttributes
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DriveProfile entity, int offset) {
        // Overwrites every field of the given instance, setting null where a column is NULL, so
        // nothing from the instance's earlier state survives the read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setObjectId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory(cursor.getInt(offset + 2));
        entity.setSubCategory(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDetails(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTolls(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParking(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMileage(cursor.getInt(offset + 7));
        entity.setAutoCreate(cursor.getInt(offset + 8));
        entity.setCreateTime(cursor.getLong(offset + 9));
        entity.setUpdateTime(cursor.getLong(offset + 10));
        entity.setType(cursor.getInt(offset + 11));
        // Same rule as the constructor path: NULL gives null, any other text is parsed by the
        // converter.
        entity.setStart(cursor.isNull(offset + 12) ? null : startConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setDestination(cursor.isNull(offset + 13) ? null : destinationConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setSteps(cursor.isNull(offset + 14) ? null : stepsConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setExtendedAttributes(cursor.isNull(offset + 15) ? null : extendedAttributesConverter.convertToEntityProperty(cursor.getString(offset + 15)));
     }
    
}
