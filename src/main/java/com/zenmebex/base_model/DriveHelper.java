/*
 * Reads and writes drive records through a greenDAO DAO taken once from the shared database
 * manager. Each list query builds its conditions on the DAO's query builder, where several
 * conditions are joined with AND. A null or empty result becomes a new empty ArrayList, so the
 * list methods never return null. Windowed and per-car queries sort newest first by creation time,
 * and the single-record writes look the key up before inserting, updating or deleting.
 */
package com.zenmebex.base_model;

import com.zenmebex.base_model.database.DataBaseManager;
import com.zenmebex.base_model.database.DriveProfile;
import com.zenmebex.base_model.database.DriveProfileDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DriveHelper {

    private final DriveProfileDao driveProfileDao;

    public DriveHelper() {
        driveProfileDao = DataBaseManager.getInstance().getDriveProfileDao();
        init();
    }

    private void init() {

    }

    /**
     * Loads every stored drive, with no filter and no sort order.
     */
    public List<DriveProfile> getAllDrives() {
        List<DriveProfile> drives = driveProfileDao.loadAll();
        if (drives == null || drives.size() == 0) {
            return new ArrayList<>();
        } else {
            return drives;
        }
    }

    /**
     * Returns every drive whose id is not in the given list; the result is not sorted.
     */
    public List<DriveProfile> getAllDrives(List<String> unUploadedDrives) {
        List<DriveProfile> drives;
        QueryBuilder<DriveProfile> queryBuilder = driveProfileDao.queryBuilder();
        queryBuilder.where(DriveProfileDao.Properties.Id.notIn(unUploadedDrives));
        drives = queryBuilder.list();
        if (drives == null || drives.size() == 0) {
            return new ArrayList<>();
        } else {
            return drives;
        }
    }
    /**
     * Applies the same id exclusion and also keeps only drives created at or before
     * lastDownloadTime, since le is inclusive.
     */
    public List<DriveProfile> getAllDrives(List<String> unUploadedDrives, long lastDownloadTime) {
        List<DriveProfile> drives;
        QueryBuilder<DriveProfile> queryBuilder = driveProfileDao.queryBuilder();
        queryBuilder.where(DriveProfileDao.Properties.CreateTime.le(lastDownloadTime), DriveProfileDao.Properties.Id.notIn(unUploadedDrives));
        drives = queryBuilder.list();
        if (drives == null || drives.size() == 0) {
            return new ArrayList<>();
        } else {
            return drives;
        }
    }


    /**
     * Matches the car id against the ObjectId column and sorts the drives newest first.
     */
    public List<DriveProfile> getDrivesByCar(String carId) {

        List<DriveProfile> drives;
        drives = driveProfileDao.queryBuilder()
                .where(DriveProfileDao.Properties.ObjectId.eq(carId))
                .orderDesc(DriveProfileDao.Properties.CreateTime)
                .list();
        if (drives == null || drives.size() == 0) {
            return new ArrayList<>();
        } else {
            return drives;
        }

    }

    /**
     * Selects the half-open window last < CreateTime <= start, minus the excluded ids, newest
     * first. With last=100 and start=200, a drive created at 200 is kept and one at 100 is not.
     * Calls that pass the previous start as the next last therefore neither repeat nor skip a
     * drive.
     */
    public List<DriveProfile> getDrivesByTime(long last, long start, List<String> unUploadedDrives) {

        List<DriveProfile> drives;
        QueryBuilder<DriveProfile> queryBuilder = driveProfileDao.queryBuilder();
        queryBuilder.where(DriveProfileDao.Properties.CreateTime.gt(last),DriveProfileDao.Properties.CreateTime.le(start),
                DriveProfileDao.Properties.Id.notIn(unUploadedDrives));
                queryBuilder.orderDesc(DriveProfileDao.Properties.CreateTime);
                drives = queryBuilder.list();

        if (drives == null || drives.size() == 0) {
            return new ArrayList<>();
        } else {
            return drives;
        }
    }
    /**
     * Uses the same window and exclusion as getDrivesByTime, limited to one car's ObjectId.
     */
    public List<DriveProfile> getDrivesByTimeAndCar(String carId,long last, long start, List<String> unUploadedDrives) {

        List<DriveProfile> drives;
        QueryBuilder<DriveProfile> queryBuilder = driveProfileDao.queryBuilder();
        queryBuilder.where(DriveProfileDao.Properties.ObjectId.eq(carId),DriveProfileDao.Properties.CreateTime.gt(last),DriveProfileDao.Properties.CreateTime.le(start),
                DriveProfileDao.Properties.Id.notIn(unUploadedDrives));
        queryBuilder.orderDesc(DriveProfileDao.Properties.CreateTime);
        drives = queryBuilder.list();
        if (drives == null || drives.size() == 0) {
            return new ArrayList<>();
        } else {
            return drives;
        }
    }

    /**
     * Returns null when no drive has this primary key.
     */
    public DriveProfile getDrive(String driveId) {
        return driveProfileDao.load(driveId);
    }

    /**
     * Works as an upsert: a lookup by id picks insert for a new key and update for an existing
     * one, so the DAO never gets a duplicate-key insert.
     */
    public void saveDrive(DriveProfile driveProfile) {
        if (driveProfileDao.load(driveProfile.getId()) == null) {
            driveProfileDao.insert(driveProfile);
        } else {
            driveProfileDao.update(driveProfile);
        }
    }

    /**
     * Inserts only: when the id already exists, the stored row stays unchanged and the argument is
     * ignored.
     */
    public void insertDrive(DriveProfile driveProfile) {
        if (driveProfileDao.load(driveProfile.getId()) == null) {
            driveProfileDao.insert(driveProfile);
        }
    }

    public void updateDrive(DriveProfile driveProfile) {
        driveProfileDao.update(driveProfile);
    }

    /**
     * Deleting an unknown id does nothing, because of the preceding load.
     */
    public void deleteDrive(String driveId) {
        if (driveProfileDao.load(driveId) != null) {
            driveProfileDao.deleteByKey(driveId);
        }
    }

    /**
     * Returns the car's newest drive, which is the first element of the descending CreateTime
     * list, or null when the car has none.
     */
    public DriveProfile getLastDriveByCar(String objectId) {
       QueryBuilder<DriveProfile> queryBuilder = driveProfileDao.queryBuilder();
        queryBuilder.where(DriveProfileDao.Properties.ObjectId.eq(objectId));
        queryBuilder.orderDesc(DriveProfileDao.Properties.CreateTime);
        List<DriveProfile> drives = queryBuilder.list();
        if (drives != null && drives.size() != 0) {
            return drives.get(0);
        } else {
            return null;
        }
    }

}
