/*
 * Turns local state into request objects, each stamped with an action path. That state is the
 * stored object profiles, the user token and client id held by DataModel, the UserHelper settings
 * and one preference value. Most public builders fill a body and hand it to request(), which wraps
 * it in a ReqParam through envelope(). Login, sync, logout and ringtone query instead use their
 * own BaseRequestParam types with envelope() directly, and the upgrade param bypasses envelope()
 * altogether. Database profiles are converted by toUpload, lastLocation and picture, which put
 * zero, false or null in place of missing values. Each call reads state at that moment, so a
 * builder reflects the profiles as they are when it runs.
 */
package com.zenmebex.base_model.util;

import android.location.Location;
import android.text.TextUtils;

import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.UserHelper;
import com.zenmebex.base_model.bean.ClientInfoBean;
import com.zenmebex.base_model.bean.DeviceListBean;
import com.zenmebex.base_model.bean.DeviceModel;
import com.zenmebex.base_model.bean.DriveRecordBean;
import com.zenmebex.base_model.bean.DriveSettingsBean;
import com.zenmebex.base_model.bean.LocalSfObjectBean;
import com.zenmebex.base_model.bean.SFLocationBean;
import com.zenmebex.base_model.bean.SettingsBean;
import com.zenmebex.base_model.bean.UploadSfObjectBean;
import com.zenmebex.base_model.bean.UploadSfObjectLocationBean;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.model.AccountTurnoverPlaceListBean;
import com.zenmebex.base_model.model.PhoneModel;
import com.zenmebex.base_model.request.AccountSetLocationParam;
import com.zenmebex.base_model.request.AddDriveParam;
import com.zenmebex.base_model.request.BaseRequestParam;
import com.zenmebex.base_model.request.BatchUpdateLocationReqParam;
import com.zenmebex.base_model.request.CrossCreateReqParam;
import com.zenmebex.base_model.request.CrossDeleteReqParam;
import com.zenmebex.base_model.request.CrossExecuteReqParam;
import com.zenmebex.base_model.request.DeleteDriveParam;
import com.zenmebex.base_model.request.DeleteReqParam;
import com.zenmebex.base_model.request.DriveHistoryParam;
import com.zenmebex.base_model.request.GetLocationReqParam;
import com.zenmebex.base_model.request.LoginParam;
import com.zenmebex.base_model.request.LoginReqParam;
import com.zenmebex.base_model.request.NaDeleteApplyRecordParam;
import com.zenmebex.base_model.request.NewVersionParam;
import com.zenmebex.base_model.request.QueryDriveRecordReqParam;
import com.zenmebex.base_model.request.QueryObjectReqParam;
import com.zenmebex.base_model.request.ReqParam;
import com.zenmebex.base_model.request.RingtoneParam;
import com.zenmebex.base_model.request.SendDriveReportParam;
import com.zenmebex.base_model.request.SetLocationReqParam;
import com.zenmebex.base_model.request.ShootingParam;
import com.zenmebex.base_model.model.PeacefulGreetingModel;
import com.zenmebex.base_model.request.SyncParam;
import com.zenmebex.base_model.request.SyncReqParam;
import com.zenmebex.base_model.request.UpdateCarParam;
import com.zenmebex.base_model.request.UpdateReqParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Builds the request envelopes of the object, account, drive and app actions. Like the other
 * builders, a real user token goes out with "anonymous" as the previous token; without one the
 * envelope keeps its "anonymous" default. Object requests carry the stored sf_obj_list_timestamp.
 */
public class ReqParamUtil {

    /**
     * Token value that counts as "not logged in"; also sent as the previous token whenever a real
     * token is attached.
     */
    private static final String ANONYMOUS = "anonymous";

    /**
     * Sets the action on every request, and the auth fields only for a real login. With an empty
     * or "anonymous" token, setAuthToken and setPrevAuthToken are not called. The same instance is
     * returned, typed as its subclass, so callers can keep filling it.
     */
    private static <T extends BaseRequestParam> T envelope(T request, String action) {
        String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        // Both checks are needed: an empty token and the literal "anonymous" are each treated as
        // having no login.
        if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken, ANONYMOUS)) {
            request.setAuthToken(userAuthToken);
            request.setPrevAuthToken(ANONYMOUS);
        }
        request.setAction(action);
        return request;
    }

    /**
     * Common wrapper for the ReqParam-based builders: envelope first, then the body. The body may
     * be null, as in queryDriveSettings.
     */
    private static <T> ReqParam<T> request(String action, T body) {
        ReqParam<T> request = envelope(new ReqParam<T>(), action);
        request.setReqParam(body);
        return request;
    }

    /**
     * Reads the list timestamp from preferences; 0 when none was ever stored, so a first sync
     * sends 0.
     */
    private static long listTimestamp() {
        return PreferenceHelper.getInstance(DataModel.getInstance().getContext()).getLong("sf_obj_list_timestamp", 0L);
    }

    /**
     * Maps a missing database Long to 0, e.g. a null updated time goes out as timestamp 0.
     */
    private static long value(Long l) {
        return l == null ? 0L : l;
    }

    /**
     * Maps a missing database Boolean to false, so null flags count as not set.
     */
    private static boolean value(Boolean b) {
        return b != null && b;
    }

    /**
     * Lists every stored profile by id with its three timestamps, each missing one sent as 0. This
     * list is used by login and by both sync builders.
     */
    private static List<LocalSfObjectBean> localObjects() {
        List<LocalSfObjectBean> list = new ArrayList<>();
        for (SFObjectProfile profile : DataModel.getInstance().getSfObjectHelper().getSfObjects()) {
            LocalSfObjectBean bean = new LocalSfObjectBean();
            bean.setId(profile.getObjectId());
            bean.setTimestamp(value(profile.getUpdatedTime()));
            bean.setImage_timestamp(value(profile.getPictureNameTimestamp()));
            bean.setImage2_timestamp(value(profile.getParkingPictureTimestamp()));
            list.add(bean);
        }
        return list;
    }

    /**
     * Objects changed locally and not yet accepted by the server, with the pictures that changed.
     */
    private static List<UploadSfObjectBean> dirtyObjects() {
        List<UploadSfObjectBean> list = new ArrayList<>();
        for (SFObjectProfile profile : DataModel.getInstance().getSfObjectHelper().getSfObjects()) {
            // Only dirty profiles are uploaded, and each picture is attached only when its own
            // changed flag is true. For example, a dirty object with only the parking picture
            // changed sends image2 but not image.
            if (value(profile.getIsDirty())) {
                list.add(toUpload(profile, value(profile.getIsPictureChanged()), value(profile.getIsParkingPictureChanged())));
            }
        }
        return list;
    }

    /**
     * Returns null unless both latitude and longitude are stored, so a profile that was never seen
     * has no last_location. The other numeric fields default to 0, while floor and place are
     * copied as they are and may be null.
     */
    private static SFLocationBean lastLocation(SFObjectProfile profile) {
        if (profile.getLastSeenLat() == null || profile.getLastSeenLon() == null) {
            return null;
        }
        SFLocationBean location = new SFLocationBean();
        location.setLa(profile.getLastSeenLat());
        location.setLo(profile.getLastSeenLon());
        location.setAlt(profile.getLastSeenAlt() == null ? 0 : profile.getLastSeenAlt());
        location.setH_accuracy(profile.getLastSeenHAccur() == null ? 0 : profile.getLastSeenHAccur());
        location.setV_accuracy(profile.getLastSeenVAccur() == null ? 0 : profile.getLastSeenVAccur());
        location.setCourse(profile.getLastSeenCourse() == null ? 0 : profile.getLastSeenCourse());
        location.setSpeed(profile.getLastSeenSpeed() == null ? 0 : profile.getLastSeenSpeed());
        location.setStatus(profile.getLastSeenConnectStatus() == null ? 0 : profile.getLastSeenConnectStatus());
        location.setTimestamp(value(profile.getLastSeenTime()));
        location.setFloor(profile.getLastSeenFloor());
        location.setPlace(profile.getLastSeenPlace());
        // Stamps the location with this device's client id, not the id of whatever device first
        // recorded it.
        location.setClient_id(DataModel.getInstance().getClientId());
        return location;
    }

    private static String picture(String name) {
        // Names that are already URLs point at the server copy; only local files are sent.
        if (TextUtils.isEmpty(name) || name.startsWith("http")) {
            return null;
        }
        // An empty Base64 result becomes null, so an empty string is never sent as a picture.
        String base64 = Base64Util.bitmapToBase64(name);
        return TextUtils.isEmpty(base64) ? null : base64;
    }

    /**
     * Builds the full upload form of one profile. Each picture goes out only when its flag is set
     * and picture() finds a local file; otherwise that image field stays unset.
     */
    private static UploadSfObjectBean toUpload(SFObjectProfile profile, boolean withImage, boolean withImage2) {
        UploadSfObjectBean bean = new UploadSfObjectBean();
        bean.setId(profile.getObjectId());
        // Inferred: objects carrying car information are cars (2), all others tags (1).
        bean.setType(profile.getExtendedAttributes() != null && profile.getExtendedAttributes().getCarInfo() != null ? 2 : 1);
        bean.setName(profile.getObjectName());
        // A null leashed stage becomes 0, and a null battery level below also becomes 0.
        bean.setLeashed_stage(profile.getIsLeashed() == null ? 0 : profile.getIsLeashed());
        bean.setIs_lost(value(profile.getIsLost()));
        bean.setPark_expiry_time(value(profile.getExpiryTime()));
        bean.setBattery_level(profile.getBatteryLevel() == null ? 0 : profile.getBatteryLevel());
        bean.setLast_location(lastLocation(profile));
        bean.setHistory_data(profile.getHistoryData());
        // Extended attributes are sent as a JSON string, not as a nested object.
        bean.setExtended_attr(profile.getExtendedAttributes() == null ? null : JsonUtils.toJson(profile.getExtendedAttributes()));
        // Without a device list, deviceinfolist stays unset rather than becoming an empty list.
        if (profile.getDeviceInfoList() != null) {
            List<DeviceListBean> devices = new ArrayList<>();
            for (DeviceModel model : profile.getDeviceInfoList()) {
                devices.add(device(model.getType(), model.getMac_addr()));
            }
            bean.setDeviceinfolist(devices);
        }
        if (withImage) {
            bean.setImage(picture(profile.getPictureNameUUID()));
        }
        if (withImage2) {
            bean.setImage2(picture(profile.getParkingPictureNameUUID()));
        }
        return bean;
    }

    private static DeviceListBean device(String type, String macAddress) {
        DeviceListBean bean = new DeviceListBean();
        bean.setType(type);
        bean.setMacAddr(macAddress);
        return bean;
    }

    /**
     * Converts a phone fix from Android Location into the shared location bean. Bearing maps to
     * course and accuracy to h_accuracy. Vertical accuracy, status, floor and place are not set.
     * The location must be non-null because it is dereferenced directly.
     */
    private static SFLocationBean toLocation(Location location) {
        SFLocationBean bean = new SFLocationBean();
        bean.setLa(location.getLatitude());
        bean.setLo(location.getLongitude());
        bean.setAlt(location.getAltitude());
        bean.setCourse(location.getBearing());
        bean.setSpeed(location.getSpeed());
        bean.setH_accuracy(location.getAccuracy());
        bean.setTimestamp(location.getTime());
        bean.setClient_id(DataModel.getInstance().getClientId());
        // Same source code as the other builders use for a phone fix.
        bean.setSource(4);
        return bean;
    }

    /**
     * The full login body: the list timestamp, all local objects, the dirty objects with their
     * changed pictures, and a fresh ClientInfoBean.
     */
    public static LoginParam getLoginParam() {
        LoginParam param = envelope(new LoginParam(), "account/login");
        LoginReqParam body = new LoginReqParam();
        body.setSf_obj_list_timestamp(listTimestamp());
        body.setLocal_sf_obj_list(localObjects());
        body.setDirty_sf_obj_list(dirtyObjects());
        body.setClient_info(new ClientInfoBean());
        param.setReqParam(body);
        return param;
    }

    /**
     * Same body as login without client_info, so pending local changes are pushed on each sync.
     */
    public static SyncParam getSyncParam() {
        SyncParam param = envelope(new SyncParam(), "sf_object/sync");
        SyncReqParam body = new SyncReqParam();
        body.setSf_obj_list_timestamp(listTimestamp());
        body.setLocal_sf_obj_list(localObjects());
        body.setDirty_sf_obj_list(dirtyObjects());
        param.setReqParam(body);
        return param;
    }

    /**
     * The sync sent after logout, when the token is already cleared: it goes out anonymously with
     * the local objects, so the server answers for the device's anonymous account.
     */
    public static SyncParam getLogoutParam() {
        SyncParam param = envelope(new SyncParam(), "sf_object/sync");
        SyncReqParam body = new SyncReqParam();
        body.setSf_obj_list_timestamp(listTimestamp());
        body.setLocal_sf_obj_list(localObjects());
        // Pending local changes are not uploaded here: the dirty list is deliberately empty, not
        // null.
        body.setDirty_sf_obj_list(new ArrayList<>());
        param.setReqParam(body);
        return param;
    }

    /**
     * Logout needs no body, only the action and any token still held.
     */
    public static BaseRequestParam getLogoutParam2() {
        return envelope(new BaseRequestParam(), "account/logout");
    }

    /**
     * Shared by the three update builders. An unknown id still produces a request, just with an
     * empty sf_obj_list. withImages controls both pictures together, and they are then checked by
     * picture() alone, not by the changed flags.
     */
    private static ReqParam<UpdateReqParam> update(String objectId, boolean withImages) {
        UpdateReqParam body = new UpdateReqParam();
        body.setSf_obj_list_timestamp(listTimestamp());
        List<UploadSfObjectBean> list = new ArrayList<>();
        SFObjectProfile profile = DataModel.getInstance().getSfObjectHelper().getSFObjectById(objectId);
        if (profile != null) {
            list.add(toUpload(profile, withImages, withImages));
        }
        body.setSf_obj_list(list);
        return request("sf_object/update", body);
    }

    /**
     * The object's fields as they are now, is_lost included; no pictures.
     */
    public static ReqParam<UpdateReqParam> getMarkAsLostAndUpdateIsLostParam(String objectId) {
        // Builds the same body as getUpdateObjectBesidesImageParam; the current is_lost value is
        // read from the profile.
        return update(objectId, false);
    }

    public static ReqParam<UpdateReqParam> getUpdateObjectBesidesImageParam(String objectId) {
        return update(objectId, false);
    }

    /**
     * All fields plus both pictures as Base64.
     */
    public static ReqParam<UpdateReqParam> getUpdateObjectParam(String objectId) {
        return update(objectId, true);
    }

    /**
     * The event names why the locations are sent; the body carries only the locations.
     */
    public static ReqParam<SetLocationReqParam> getSetLocationParam(List<String> objectIds, String event) {
        // Ids without a stored profile, or without stored coordinates, are skipped silently. For
        // example, three ids where one was never seen yield two entries.
        SetLocationReqParam body = new SetLocationReqParam();
        body.setSf_obj_list_timestamp(listTimestamp());
        List<UploadSfObjectLocationBean> list = new ArrayList<>();
        for (String id : objectIds) {
            SFObjectProfile profile = DataModel.getInstance().getSfObjectHelper().getSFObjectById(id);
            SFLocationBean location = profile == null ? null : lastLocation(profile);
            if (location != null) {
                UploadSfObjectLocationBean bean = new UploadSfObjectLocationBean();
                bean.setId(id);
                bean.setLast_location(location);
                list.add(bean);
            }
        }
        body.setSf_obj_list(list);
        return request("sf_object/set_location", body);
    }

    /**
     * One id or several separated by commas.
     */
    public static ReqParam<GetLocationReqParam> getGetLocationParam(String objectIds) {
        GetLocationReqParam body = new GetLocationReqParam();
        // "a,b" becomes [a, b], and null or empty input becomes an empty list. Items are not
        // trimmed, so "a, b" gives " b". Arrays.asList returns a fixed-size list.
        body.setSfObjIdList(TextUtils.isEmpty(objectIds) ? new ArrayList<>() : Arrays.asList(objectIds.split(",")));
        return request("sf_object/get_location", body);
    }

    public static ReqParam<QueryObjectReqParam> getQueryObjectParam(String objectId) {
        QueryObjectReqParam body = new QueryObjectReqParam();
        body.setObjId(objectId);
        return request("sf_object/query", body);
    }

    /**
     * Deletes the object's second picture, the one toUpload takes from the parking picture.
     */
    public static ReqParam<QueryObjectReqParam> getDelParkingImageParam(String objectId) {
        QueryObjectReqParam body = new QueryObjectReqParam();
        body.setObjId(objectId);
        return request("sf_object/delete_image2", body);
    }

    /**
     * Deletes a single object, still sent as a one-element id list together with the list
     * timestamp.
     */
    public static ReqParam<DeleteReqParam> getDeleteParam(String objectId) {
        DeleteReqParam body = new DeleteReqParam();
        body.setSf_obj_list_timestamp(listTimestamp());
        body.setSf_obj_id_list(Collections.singletonList(objectId));
        return request("sf_object/delete", body);
    }

    /**
     * The phone's fix goes out with source 4, and the MAC list is passed as given.
     */
    public static ReqParam<BatchUpdateLocationReqParam> getBatchUpdateLocationParam(List<String> macAddresses, Location location) {
        BatchUpdateLocationReqParam body = new BatchUpdateLocationReqParam();
        body.setMacAddress(macAddresses);
        body.setLocation(toLocation(location));
        return request("sf_object/batch_update_location", body);
    }

    /**
     * @param action 1 share, 2 transfer, 3 add owner
     */
    public static ReqParam<CrossCreateReqParam> getCrossCreateParam(List<String> objectIds, int action) {
        CrossCreateReqParam body = new CrossCreateReqParam();
        body.setSf_obj_id_list(objectIds);
        body.setCross_action(action);
        return request("sf_cross/create", body);
    }

    public static ReqParam<CrossExecuteReqParam> getCrossExecuteParam(String code) {
        CrossExecuteReqParam body = new CrossExecuteReqParam();
        body.setVerificationCode(code);
        return request("sf_cross/execute", body);
    }

    /**
     * Sends one object id together with the accounts to remove from it.
     */
    public static ReqParam<CrossDeleteReqParam> getCrossDeleteParam(String objectId, List<String> accountIds) {
        CrossDeleteReqParam body = new CrossDeleteReqParam();
        body.setObjId(objectId);
        body.setAccountIdList(accountIds);
        return request("sf_cross/delete", body);
    }

    /**
     * @param action     the action to send, e.g. "sf_device/add"
     * @param macAddress the device's MAC
     * @param type       the device type
     */
    public static ReqParam<UpdateCarParam> getUpdateCarParam(SFObjectProfile object, String action, String macAddress, String type) {
        // Uploads the object without pictures, plus exactly one device built from the given type
        // and MAC. The object must be non-null because toUpload dereferences it.
        UpdateCarParam body = new UpdateCarParam();
        body.setSf_obj_list_timestamp(listTimestamp());
        body.setLocal_sf_obj(toUpload(object, false, false));
        List<DeviceListBean> devices = new ArrayList<>();
        devices.add(device(type, macAddress));
        body.setDevices(devices);
        return request(action, body);
    }

    /**
     * Identifies the record to delete only by the MAC address.
     */
    public static ReqParam<NaDeleteApplyRecordParam> getNaDeleteApplyRecordParam(String macAddress) {
        NaDeleteApplyRecordParam body = new NaDeleteApplyRecordParam();
        body.setMacAddr(macAddress);
        return request("sf_na/delete_apply_record", body);
    }

    /**
     * The account settings as UserHelper holds them now.
     */
    public static ReqParam<SettingsBean> getSettingsParam() {
        // Every setting is read from UserHelper at call time, so it must be updated there before
        // this builder is called.
        UserHelper userHelper = DataModel.getInstance().getUserHelper();
        SettingsBean body = new SettingsBean();
        body.setCrowdFindingEnabled(userHelper.getCrowdFindingStatus());
        body.setDistanceUnit(userHelper.getDistanceUnit());
        body.setMuteUntilDate(userHelper.getMuteUntilDate());
        body.setSmartMuteDuration(userHelper.getSmartMuteDuration());
        body.setWifiZone(userHelper.getWifiZoneList());
        body.setMutePeriods(userHelper.getMuteList());
        body.setMuteInAnyWifi(userHelper.isMuteInAnyWifi());
        return request("account/update_settings", body);
    }

    /**
     * No body: the answer carries the stored drive settings.
     */
    public static ReqParam<DriveSettingsBean> queryDriveSettings() {
        // The body is null; only the envelope is sent.
        return request("drive_settings/query", null);
    }

    /**
     * The settings object is sent as given, without any copy or check.
     */
    public static ReqParam<DriveSettingsBean> uploadDriveSettings(DriveSettingsBean settings) {
        return request("drive_settings/update", settings);
    }

    /**
     * @param timestamp a time inside the period; 0 for now
     * @param scope     "month" or "year"
     */
    public static ReqParam<QueryDriveRecordReqParam> getQueryDriveRecordCountParam(String objectId, long timestamp, String scope) {
        // Uses the same body as the drive list query below, differing only in the action.
        return request("drive/count", driveQuery(objectId, timestamp, scope));
    }

    public static ReqParam<QueryDriveRecordReqParam> getQueryDriveRecordParam(String objectId, long timestamp, String scope) {
        return request("drive/query", driveQuery(objectId, timestamp, scope));
    }

    /**
     * Shared body for both drive queries; the timestamp and scope are passed through without
     * checks.
     */
    private static QueryDriveRecordReqParam driveQuery(String objectId, long timestamp, String scope) {
        QueryDriveRecordReqParam body = new QueryDriveRecordReqParam();
        body.setObjectId(objectId);
        body.setDriveQueryTimestampMs(timestamp);
        body.setDriveQueryScope(scope);
        return body;
    }

    public static ReqParam<SendDriveReportParam> getSendReportParam(long start, long end, String objectId, String email) {
        SendDriveReportParam body = new SendDriveReportParam();
        body.setObj_id(objectId);
        body.setDrive_start_timestamp(start);
        body.setDrive_end_timestamp(end);
        body.setEmail(email);
        // The report uses the user's current distance unit, not a unit chosen by the caller.
        body.setDrive_distance_unit(DataModel.getInstance().getUserHelper().getDistanceUnit());
        return request("drive/send_report", body);
    }

    public static ReqParam<AddDriveParam> getAddDriveParam(List<DriveRecordBean> drives) {
        AddDriveParam body = new AddDriveParam();
        body.setSfDriveList(drives);
        return request("drive/add", body);
    }

    public static ReqParam<DeleteDriveParam> getDeleteDriveParam(List<String> driveIds, boolean permanent) {
        DeleteDriveParam body = new DeleteDriveParam();
        body.setDriveList(driveIds);
        body.setPermanent(permanent);
        return request("drive/delete", body);
    }

    /**
     * from and categories are set even when null, but to is set only when present, so otherwise
     * the body keeps its default.
     */
    public static ReqParam<DriveHistoryParam> getDriveHistoryParam(String objectId, Long from, Long to, Integer categories) {
        DriveHistoryParam body = new DriveHistoryParam();
        body.setObjId(objectId);
        body.setFrom(from);
        if (to != null) {
            body.setTo(to);
        }
        body.setCategories(categories);
        return request("drive/history", body);
    }

    /** The places the phones reported an object at, from and to in milliseconds. */
    public static ReqParam<DriveHistoryParam> getObjectHistoryParam(String objectId, long from, long to) {
        // Unlike the drive history builder, both bounds are always set, because they are primitive
        // longs.
        DriveHistoryParam body = new DriveHistoryParam();
        body.setObjId(objectId);
        body.setFrom(from);
        body.setTo(to);
        return request("sf_object/get_history", body);
    }

    /**
     * Ringtone query has no body and uses BaseRequestParam directly.
     */
    public static BaseRequestParam getRingtoneQueryParam() {
        return envelope(new BaseRequestParam(), "ringtone/query");
    }

    /**
     * @param ringtoneJson the JSON text of a RingtoneBean
     */
    public static ReqParam<RingtoneParam> getRingtoneSetParam(String ringtoneJson) {
        // The JSON text is passed through as a string and is not parsed here.
        RingtoneParam body = new RingtoneParam();
        body.setRingtone(ringtoneJson);
        return request("ringtone/set", body);
    }

    /**
     * The incidents of a time range as ShootHeaderView reports it: (0,0) 24 h, (1,0) 48 h, (2,0)
     * 72 h, (3,1) one year.
     */
    public static ReqParam<ShootingParam> getShootParam(int time, int type) {
        // The time and type pairs are sent unchecked; an unlisted pair reaches the server as
        // given.
        ShootingParam body = new ShootingParam();
        body.setTime(time);
        body.setType(type);
        return request("mass_shooting/list", body);
    }

    /** A guardian's greeting to a cared-for person about an incident. */
    public static ReqParam<PeacefulGreetingModel> getSayHiParam(String caredForId, String incidentId, long remindMs,
            long noDisturbStartMs, long noDisturbEndMs) {
        // All three times are sent in milliseconds as given, with no check that the start is
        // before the end.
        PeacefulGreetingModel body = new PeacefulGreetingModel();
        body.setCareForId(caredForId);
        body.setSecurityIncident(incidentId);
        body.setAutoRemindTs(remindMs);
        body.setNoDisturbTimeStartTs(noDisturbStartMs);
        body.setNoDisturbEndTs(noDisturbEndMs);
        return request("familysafe/sayhi", body);
    }

    /**
     * Greetings about an incident: those sent to caredForId by this user, or, with a null id,
     * those this user received.
     */
    public static ReqParam<PeacefulGreetingModel> getSayHiListParam(String caredForId, String incidentId) {
        // A null caredForId is sent as is; only the id and the incident are filled.
        PeacefulGreetingModel body = new PeacefulGreetingModel();
        body.setCareForId(caredForId);
        body.setSecurityIncident(incidentId);
        return request("familysafe/sayhilist", body);
    }

    /** Tells every guardian "I'm safe" about the incident, answering their greetings. */
    public static ReqParam<PeacefulGreetingModel> getSayHiReplyParam(String incidentId) {
        // Only the incident id is set; the body has no recipient.
        PeacefulGreetingModel body = new PeacefulGreetingModel();
        body.setSecurityIncident(incidentId);
        return request("familysafe/sayhireply", body);
    }

    /**
     * The param has no version field: the server knows the version from the client's other
     * requests (AppVersion) and answers in the given language.
     */
    public static NewVersionParam getNewUpgradeParam(String versionName, String lang) {
        // Built without envelope(), so no auth token is attached even when logged in; the action
        // and language are set directly.
        NewVersionParam param = new NewVersionParam();
        param.setAction("app/new_upgrade");
        param.setLang(lang);
        return param;
    }

    /**
     * The phone model is sent as a JSON string, and the location is converted with source 4 like
     * other phone fixes. The places, object ids and postal code are passed as given.
     */
    public static ReqParam<AccountSetLocationParam> getAccountSetLocationParam(PhoneModel phone, Location location,
            List<AccountTurnoverPlaceListBean> places, List<String> objectIds, String postalCode) {
        AccountSetLocationParam body = new AccountSetLocationParam();
        body.setPostalCode(postalCode);
        body.setPhone(JsonUtils.toJson(phone));
        body.setAccountLocation(toLocation(location));
        body.setAccountTurnoverPlaceList(places);
        body.setSfObjIdList(objectIds);
        return request("account/set_location", body);
    }
}
