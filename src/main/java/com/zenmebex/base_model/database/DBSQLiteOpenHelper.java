/*
 * Reads an older SQLite file and copies its SFObjectInfo rows into the greenDAO store.
 * updateToGreenDao opens the file and confirms the table through isTableExists. It then turns each
 * row into an SFObjectProfile with createObjectFromCursor, hands it to
 * SFObjectHelper.saveSfObject, and closes the database. createObjectFromCursor maps columns to
 * profile fields, converts second-based times to milliseconds and derives a colon-separated
 * address with formatMacAddress. The helper never creates or changes tables; it only reads what
 * the file already holds.
 */
package com.zenmebex.base_model.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_model.SFObjectHelper;
import com.zenmebex.base_model.bean.ExtendedAttributesModel;

import java.util.concurrent.TimeUnit;

public class DBSQLiteOpenHelper extends SQLiteOpenHelper
{
    private static String TAG = "SFDBHelper";
    public static final String DATABASE_NAME = "swiftfinder.sqlite";
    /**
     * Passed to SQLiteOpenHelper as the schema version; because onCreate and onUpgrade have no
     * statements, no table is added or altered whatever version the file holds.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String TABLE_SFOBJECT_INFO = "SFObjectInfo";

    public DBSQLiteOpenHelper (Context context)
    {
        super (context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    public void updateToGreenDao (SFObjectHelper sfObjectHelper)
    {
        SQLiteDatabase db = getWritableDatabase ();

        // Querying a table that does not exist would throw, so on a file without it nothing is
        // copied and the database is just closed.
        if (isTableExists (TABLE_SFOBJECT_INFO, db))
        {
            Cursor cursor = null;
            cursor = db.rawQuery ("select * from " + TABLE_SFOBJECT_INFO, null);
            if (cursor != null)
            {
                // The finally block closes the cursor even if building or saving a row throws;
                // rows already handed to saveSfObject are not undone here.
                try
                {
                    while (cursor.moveToNext ())
                    {
                        SFObjectProfile sfObjectProfile = createObjectFromCursor (cursor);
                        if (sfObjectProfile != null)
                        {
                            sfObjectHelper.saveSfObject (sfObjectProfile);
                        }
                    }
                }
                finally
                {
                    cursor.close ();
                }
            }
        }
        if (db != null)
        {
            db.close ();
        }
    }

    private SFObjectProfile createObjectFromCursor (Cursor cursor)
    {
        // Column lookups are by name, so the order of the old table's columns does not matter.
        SFObjectProfile sfObjectProfile = new SFObjectProfile ();

        sfObjectProfile.setObjectId (cursor.getString (cursor.getColumnIndex ("objectId")));
        sfObjectProfile.setObjectName (cursor.getString (cursor.getColumnIndex ("objectName")));

        // The address is the part of objectId after its last '-', with colons added: an id ending
        // in -AABBCCDDEEFF gives AA:BB:CC:DD:EE:FF. An id with no '-' uses the whole id, since
        // lastIndexOf gives -1 and the substring starts at 0.
        sfObjectProfile.setAddress (formatMacAddress (sfObjectProfile.getObjectId ().substring (
                sfObjectProfile.getObjectId ().lastIndexOf ("-") + 1)));

        // The pictureName and pictureName2 columns carry the ids, and pictureName3 and
        // pictureName4 carry the matching URLs, for the object picture and the parking picture in
        // that order.
        String pictureNameUUID = cursor.getString (cursor.getColumnIndex ("pictureName"));
        sfObjectProfile.setPictureNameUUID (pictureNameUUID);
        String pictureNameUrl = cursor.getString (cursor.getColumnIndex ("pictureName3"));
        sfObjectProfile.setPictureNameUrl (pictureNameUrl);
        long timestamp = cursor.getLong (cursor.getColumnIndex ("image_timestamp"));
        sfObjectProfile.setPictureNameTimestamp (timestamp);

        String parkingPictureNameUUID = cursor.getString (cursor.getColumnIndex ("pictureName2"));
        sfObjectProfile.setParkingPictureNameUUID (parkingPictureNameUUID);
        String parkingPictureNameUrl = cursor.getString (cursor.getColumnIndex ("pictureName4"));
        sfObjectProfile.setParkingPictureNameUrl (parkingPictureNameUrl);

        sfObjectProfile.setIsLeashed (cursor.getInt (cursor.getColumnIndex ("isLeashed")));
        sfObjectProfile.setLeashRSSIThreshold (cursor.getInt (cursor.getColumnIndex ("leashRSSIThreshold")));

        // Flag columns count as true only when they equal 1; 0 or any other number gives false.
        sfObjectProfile.setIsBatteryLow (cursor.getInt (cursor.getColumnIndex ("isBatteryLow")) == 1);

        sfObjectProfile.setBatteryLevel (cursor.getInt (cursor.getColumnIndex ("batteryLevel")));

        sfObjectProfile.setIsLost (cursor.getInt (cursor.getColumnIndex ("isLost")) == 1);

        sfObjectProfile.setLastSeenName (cursor.getString (cursor.getColumnIndex ("lastSeenName")));

        // old database stores times in seconds
        sfObjectProfile.setCreatedTime ((long) (cursor.getDouble (cursor.getColumnIndex ("createdTime")) * TimeUnit.SECONDS.toMillis (1)));
        // A stored 1.5 becomes 1500 ms; because the column is read as a double, fractions of a
        // second survive down to the millisecond before the cast truncates the rest.
        sfObjectProfile.setUpdatedTime ((long) (cursor.getDouble (cursor.getColumnIndex ("updatedTime")) * TimeUnit.SECONDS.toMillis (1)));
        sfObjectProfile.setExpiryTime ((long) (cursor.getDouble (cursor.getColumnIndex ("expiryTime")) * TimeUnit.SECONDS.toMillis (1)));
        // Location fields are copied only when lastSeenTime is present, and the coordinate block
        // only when both lastSeenLat and lastSeenLon are present; otherwise they keep the values a
        // new SFObjectProfile starts with.
        if (!cursor.isNull (cursor.getColumnIndex ("lastSeenTime")))
        {
            sfObjectProfile.setLastSeenTime ((long) (cursor.getDouble (cursor.getColumnIndex ("lastSeenTime")) * TimeUnit.SECONDS.toMillis (1)));
            if (!cursor.isNull (cursor.getColumnIndex ("lastSeenLat")) && !cursor.isNull (cursor.getColumnIndex ("lastSeenLon")))
            {
                sfObjectProfile.setLastSeenLat (cursor.getDouble (cursor.getColumnIndex ("lastSeenLat")));
                sfObjectProfile.setLastSeenLon (cursor.getDouble (cursor.getColumnIndex ("lastSeenLon")));
                sfObjectProfile.setLastSeenAlt (cursor.getDouble (cursor.getColumnIndex ("lastSeenAlt")));
                sfObjectProfile.setLastSeenHAccur (cursor.getFloat (cursor.getColumnIndex ("lastSeenHAccur")));
                sfObjectProfile.setLastSeenVAccur (cursor.getFloat (cursor.getColumnIndex ("lastSeenVAccur")));
                sfObjectProfile.setLastSeenCourse (cursor.getFloat (cursor.getColumnIndex ("lastSeenCourse")));
                sfObjectProfile.setLastSeenSpeed (cursor.getFloat (cursor.getColumnIndex ("lastSeenSpeed")));
            }
        }

        sfObjectProfile.setLastSeenFloor (cursor.getString (cursor.getColumnIndex ("lastSeenFloor")));

        sfObjectProfile.setLastSeenPlace (cursor.getString (cursor.getColumnIndex ("lastSeenPlace")));
        sfObjectProfile.setHistoryData (cursor.getString (cursor.getColumnIndex ("historyData")));
        sfObjectProfile.setRuntimeData (cursor.getString (cursor.getColumnIndex ("runtimeData")));

        // This column holds JSON text, which JsonUtils turns into an ExtendedAttributesModel.
        sfObjectProfile.setExtendedAttributes (JsonUtils.fromJson (cursor.getString (cursor.getColumnIndex ("extendedAttributes")), ExtendedAttributesModel.class));

        sfObjectProfile.setIsDirty (cursor.getInt (cursor.getColumnIndex ("isDirty")) == 1);

        sfObjectProfile.setPlKnown (cursor.getInt (cursor.getColumnIndex ("plKnown")) == 1 ? true : false);

        sfObjectProfile.setPlThrghf (cursor.getString (cursor.getColumnIndex ("plThrghf")));
        sfObjectProfile.setPlSubThrghf (cursor.getString (cursor.getColumnIndex ("plSubThrghf")));
        sfObjectProfile.setPlLocality (cursor.getString (cursor.getColumnIndex ("plLocality")));
        sfObjectProfile.setPlSubLocality (cursor.getString (cursor.getColumnIndex ("plSubLocality")));
        sfObjectProfile.setPlAdminArea (cursor.getString (cursor.getColumnIndex ("plAdminArea")));
        sfObjectProfile.setPlSubAdminArea (cursor.getString (cursor.getColumnIndex ("plSubAdminArea")));
        sfObjectProfile.setPlPostalCode (cursor.getString (cursor.getColumnIndex ("plPostalCode")));
        sfObjectProfile.setPlCountry (cursor.getString (cursor.getColumnIndex ("plCountry")));
        sfObjectProfile.setPlISOCountryCode (cursor.getString (cursor.getColumnIndex ("plISOCountryCode")));
        sfObjectProfile.setPlName (cursor.getString (cursor.getColumnIndex ("plName")));

        return sfObjectProfile;
    }

    private boolean isTableExists (String table, SQLiteDatabase db)
    {

        // Looks the name up in sqlite_master, SQLite's catalogue of schema objects; the cursor is
        // closed on both the found and the not-found path.
        Cursor c = db.rawQuery ("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{table});
        if (c != null)
        {
            if (c.getCount () > 0)
            {
                c.close ();
                return true;
            }
            c.close ();
        }
        return false;
    }

    // inserts a ':' after every second character and drops the trailing one
    private static String formatMacAddress (String mac)
    {
        // Example: AABBCC grows to AA:BB:CC: and the cut at the last colon gives AA:BB:CC, while
        // the odd-length AAB gives AA. The input needs at least two characters so that there is a
        // colon to cut at.
        char[] chars = mac.toCharArray ();
        StringBuilder newStr = new StringBuilder ();
        for (int i = 0; i < chars.length; i++)
        {
            newStr.append (chars[i]);
            if (i > 0)
            {
                // (i - 1) % 2 == 0 holds for i = 1, 3, 5 and so on, which puts a colon after each
                // pair of characters.
                if ((i - 1) % 2 == 0)
                {
                    newStr.append (":");
                }
            }
        }
        return newStr.toString ().substring (0, newStr.toString ().lastIndexOf (":"));
    }

    /**
     * Has no statements, because this helper only opens an existing file to read from it.
     */
    @Override
    public void onCreate (SQLiteDatabase db)
    {
    }

    @Override
    public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    @Override
    public synchronized void close ()
    {
        if (getWritableDatabase () != null)
            getWritableDatabase ().close ();
        super.close ();
    }

}
