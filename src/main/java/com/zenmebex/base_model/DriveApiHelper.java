/*
 * Uploads drives recorded on the phone through the drive/add request and pulls drives from
 * drive/history into the local DriveHelper store, with both requests subscribed on RxJava's io
 * scheduler. upgradeDrives picks the stored drives that are neither marked uploaded nor still in
 * progress, uploads them in one batch, and then starts the download without waiting for the
 * upload. A successful upload marks each drive id the server returns as TYPE_UPLOADED. A
 * successful download saves every returned drive and then moves a stored "last fetch" time
 * forward, so the next fetch asks only for the newer range.
 */
package com.zenmebex.base_model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.bean.DriveRecordBean;
import com.zenmebex.base_model.database.DriveProfile;
import com.zenmebex.base_model.request.AddDriveParam;
import com.zenmebex.base_model.request.DriveHistoryParam;
import com.zenmebex.base_model.request.ReqParam;
import com.zenmebex.base_model.response.QueryDriveRecordResponse;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Keeps the recorded drives and the server's copy equal. A drive the server holds has type 1 (as
 * QueryDriveRecordResponse builds them); a drive recorded here has type 0 until its upload
 * succeeds.
 */
public class DriveApiHelper {

    private static final String TAG = "DriveApiHelper";
    /**
     * Preference key for the end of the last successful history fetch; while it is absent the
     * value is 0, so the first fetch asks for everything from time zero.
     */
    private static final String LAST_DOWNLOAD_TIME = "last_download_drive_time";
    public static final int TYPE_UPLOADED = 1;
    private static final DriveApiHelper INSTANCE = new DriveApiHelper();
    /**
     * Turns locations, steps and extended attributes into JSON text for upload.
     */
    private final Gson gson = new Gson();

    private DriveApiHelper() {
    }

    public static DriveApiHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Uploads one finished drive.
     */
    public void addDrive(DriveProfile drive) {
        addDrive(drive, null);
    }

    /**
     * As addDrive; done (when given) is told on the io thread whether the server stored it.
     */
    public void addDrive(DriveProfile drive, Action1<Boolean> done) {
        // Wrapped in a one-element list so that single and batch uploads share upload().
        List<DriveProfile> drives = new ArrayList<>();
        drives.add(drive);
        upload(drives, done);
    }

    /**
     * Uploads the finished drives the server lacks, then fetches the drives added on the server
     * (e.g. from another phone) since the last fetch.
     */
    public void upgradeDrives() {
        // Ids of drives still being recorded; the list may be null, which the check below allows.
        List<String> driving = DataModel.getInstance().getExternalUtils().getDrivingList();
        List<DriveProfile> pending = new ArrayList<>();
        for (DriveProfile drive : DataModel.getInstance().getDriveHelper().getAllDrives()) {
            // A drive with no destination has not ended, and a drive matches the driving list by
            // either objectId or id; e.g. type 0, destination set, neither id listed: pending.
            boolean inProgress = drive.getDestination() == null
                    || (driving != null && (driving.contains(drive.getObjectId()) || driving.contains(drive.getId())));
            if (drive.getType() != TYPE_UPLOADED && !inProgress) {
                pending.add(drive);
            }
        }
        if (!pending.isEmpty()) {
            upload(pending, null);
        }
        // Runs whether or not anything was uploaded, and in parallel with the upload, so the two
        // may finish in either order.
        download();
    }

    private void upload(List<DriveProfile> drives, Action1<Boolean> done) {
        List<DriveRecordBean> records = new ArrayList<>();
        for (DriveProfile drive : drives) {
            records.add(toRecord(drive));
        }
        AddDriveParam body = new AddDriveParam();
        body.setSfDriveList(records);
        HttpHelper.getApiService().addDriveRecord(envelope("drive/add", body))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // A missing success-id list counts as failure even when the response reports
                    // success.
                    if (!response.success() || response.getDriveSuccessIdList() == null) {
                        XlogHelper.logError(TAG, "add drive failed " + response.getErrorMsg());
                        if (done != null) {
                            done.call(false);
                        }
                        return;
                    }
                    for (String id : response.getDriveSuccessIdList()) {
                        // Each id is read fresh from the store, and an id that is no longer stored
                        // is skipped.
                        DriveProfile stored = DataModel.getInstance().getDriveHelper().getDrive(id);
                        if (stored != null) {
                            stored.setType(TYPE_UPLOADED);
                            DataModel.getInstance().getDriveHelper().updateDrive(stored);
                        }
                    }
                    if (done != null) {
                        // True only when every sent id came back; e.g. sending "a" and "b" and
                        // getting back only "a" marks "a" uploaded and reports false.
                        done.call(response.getDriveSuccessIdList().containsAll(ids(drives)));
                    }
                }, throwable -> {
                    XlogHelper.logError(TAG, "add drive throwable " + throwable);
                    if (done != null) {
                        done.call(false);
                    }
                });
    }

    private static List<String> ids(List<DriveProfile> drives) {
        List<String> ids = new ArrayList<>();
        for (DriveProfile drive : drives) {
            ids.add(drive.getId());
        }
        return ids;
    }

    private void download() {
        final PreferenceHelper preferences = PreferenceHelper.getInstance(DataModel.getInstance().getContext());
        // Taken before the request, so drives the server receives while it runs fall into the next
        // range.
        final long now = System.currentTimeMillis();
        DriveHistoryParam body = new DriveHistoryParam();
        body.setFrom(preferences.getLong(LAST_DOWNLOAD_TIME, 0));
        body.setTo(now);
        HttpHelper.getApiService().driveHistory(envelope("drive/history", body))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (!response.success()) {
                        XlogHelper.logError(TAG, "drive history failed " + response.getErrorMsg());
                        return;
                    }
                    // Reuses QueryDriveRecordResponse's conversion to turn the server records into
                    // DriveProfile objects.
                    QueryDriveRecordResponse records = new QueryDriveRecordResponse();
                    records.setDriveRecordList(response.getSfDriveList());
                    for (DriveProfile drive : records.toDriveProfiles()) {
                        DataModel.getInstance().getDriveHelper().saveDrive(drive);
                    }
                    // Saved only after every drive is stored; on failure the old time stays, so
                    // the same range is asked for again.
                    preferences.putLong2(LAST_DOWNLOAD_TIME, now);
                }, throwable -> XlogHelper.logError(TAG, "drive history throwable " + throwable));
    }

    /**
     * The user's token is sent only when signed in, with "anonymous" as the previous token, like
     * every other request.
     */
    private static <T> ReqParam<T> envelope(String action, T body) {
        ReqParam<T> param = new ReqParam<>();
        param.setAction(action);
        String authToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        // An empty token or the "anonymous" placeholder sends the request without any auth token.
        if (!TextUtils.isEmpty(authToken) && !TextUtils.equals(authToken, "anonymous")) {
            param.setAuthToken(authToken);
            param.setPrevAuthToken("anonymous");
        }
        param.setReqParam(body);
        return param;
    }

    /**
     * The reverse of QueryDriveRecordResponse.toDriveProfiles: locations as JSON text, tolls and
     * parking as numbers.
     */
    private DriveRecordBean toRecord(DriveProfile drive) {
        DriveRecordBean record = new DriveRecordBean();
        record.setId(drive.getId());
        record.setObjectId(drive.getObjectId());
        record.setCategory(drive.getCategory());
        record.setSubCategory(drive.getSubCategory());
        record.setDetails(drive.getDetails());
        // Tolls and parking are text locally but numbers on the wire; e.g. "12.5" becomes 12.5,
        // and an empty or unparsable value becomes 0.
        record.setTolls(parse(drive.getTolls()));
        record.setParking(parse(drive.getParking()));
        record.setMileage(drive.getMileage());
        record.setAutoCreate(drive.getAutoCreate());
        record.setCreateTime(drive.getCreateTime());
        record.setLastUpdate(drive.getUpdateTime());
        // Gson writes a null location or step list as the text "null".
        record.setStart(gson.toJson(drive.getStart()));
        record.setDestination(gson.toJson(drive.getDestination()));
        record.setSteps(gson.toJson(drive.getSteps()));
        // Left unset when absent, instead of sending the text "null".
        if (drive.getExtendedAttributes() != null) {
            record.setExtendedAttributes(gson.toJson(drive.getExtendedAttributes()));
        }
        return record;
    }

    private static double parse(String number) {
        try {
            return TextUtils.isEmpty(number) ? 0 : Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
