package com.zenmebex.base_model.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.SFObjectHelper;
import com.zenmebex.base_model.bean.DeviceListBean;
import com.zenmebex.base_model.bean.DeviceModel;
import com.zenmebex.base_model.bean.ExtendedAttributesModel;
import com.zenmebex.base_model.bean.SFLocationBean;
import com.zenmebex.base_model.bean.SfObjectListBean;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.event.QueryObjectEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Applies the per-object actions of a server answer (login, sync, update, query, cross execute)
 * to the local objects. "update*" and "add" take the server's copy, "upload*" send the local copy
 * back, "delete" drops the object. Every change is saved through SFObjectHelper and then handed to
 * the BLE side with IExternalUtils.syncObject.
 */
public class SFObjectActionManager {

    private static final String TAG = "SFObjectActionManager";
    private static final SFObjectActionManager INSTANCE = new SFObjectActionManager();
    private final Gson gson = new Gson();

    private SFObjectActionManager() {
    }

    public static SFObjectActionManager getInstance() {
        return INSTANCE;
    }

    private SFObjectHelper helper() {
        return DataModel.getInstance().getSfObjectHelper();
    }

    /**
     * Nothing changed on either side; only the connection state, which the server sends every
     * time, is refreshed.
     */
    public synchronized void actionNoChange(SfObjectListBean bean) {
        SFObjectProfile profile = helper().getSFObjectById(bean.getId());
        if (profile == null || bean.getLastConnectAccountInfo() == null) {
            return;
        }
        profile.setLastConnectInfo(bean.getLastConnectAccountInfo());
        helper().saveSfObject(profile);
    }

    /** The account has an object the phone does not hold yet. */
    public synchronized void actionAdd(SfObjectListBean bean) {
        SFObjectProfile profile = helper().getSFObjectById(bean.getId());
        if (profile == null) {
            profile = new SFObjectProfile();
            profile.setObjectId(bean.getId());
            profile.setLocalName(bean.getName());
            // No fix yet: the readers of the last-seen place take 0.0 for unknown.
            profile.setLastSeenLat(0.0);
            profile.setLastSeenLon(0.0);
        }
        applyFields(profile, bean);
        applyImage(profile, bean);
        applyParkingImage(profile, bean);
        save(profile);
    }

    /** The object is no longer the account's. */
    public synchronized void actionDelete(SfObjectListBean bean) {
        String id = bean.getId();
        helper().deleteObject(id);
        DataModel.getInstance().getExternalUtils().cleanUpById(id);
        DataModel.getInstance().getExternalUtils().syncObject(id);
    }

    /** The server's fields are newer; pictures are unchanged. */
    public synchronized void actionUpdate(SfObjectListBean bean) {
        SFObjectProfile profile = loadOrAdd(bean);
        if (profile == null) {
            return;
        }
        applyFields(profile, bean);
        save(profile);
    }

    /** The server's object picture is newer. */
    public synchronized void actionUpdateImage(SfObjectListBean bean) {
        SFObjectProfile profile = loadOrAdd(bean);
        if (profile == null) {
            return;
        }
        applyImage(profile, bean);
        save(profile);
    }

    /** The server's parking picture is newer. */
    public synchronized void actionUpdateParkingImage(SfObjectListBean bean) {
        SFObjectProfile profile = loadOrAdd(bean);
        if (profile == null) {
            return;
        }
        applyParkingImage(profile, bean);
        save(profile);
    }

    /** Fields and both pictures are newer on the server. */
    public synchronized void actionUpdateAll(SfObjectListBean bean) {
        SFObjectProfile profile = loadOrAdd(bean);
        if (profile == null) {
            return;
        }
        applyFields(profile, bean);
        applyImage(profile, bean);
        applyParkingImage(profile, bean);
        save(profile);
    }

    /** The phone's fields are newer: send them without pictures. */
    public void actionUpload(SfObjectListBean bean) {
        if (helper().getSFObjectById(bean.getId()) != null) {
            UpdateAndSyncApiUtil.getInstance().actionUpload2(bean.getId());
        }
    }

    /** The phone's pictures (and maybe fields) are newer: send everything. */
    public void actionUploadAllAndImage(SfObjectListBean bean) {
        if (helper().getSFObjectById(bean.getId()) != null) {
            UpdateAndSyncApiUtil.getInstance().actionUploadAllAndImage(bean.getId());
        }
    }

    /** Fresh owner and shared account lists of an object (share screen). */
    public synchronized void actionQuery(SfObjectListBean bean) {
        SFObjectProfile profile = helper().getSFObjectById(bean.getId());
        if (profile != null) {
            profile.setOwner_account_list(bean.getOwner_user_list());
            profile.setShared_account_list(bean.getShared_user_list());
            helper().saveSfObject(profile);
        }
        EventBus.getDefault().post(new QueryObjectEvent());
    }

    /** The server attached a device to an object of the account. */
    public void actionServerAddDevice(SfObjectListBean bean) {
        actionUpdate(bean);
    }

    /** The server added an object (with its device) to the account. */
    public void actionServerAddObject(SfObjectListBean bean) {
        actionAdd(bean);
    }

    /** Only the last known location of the object. */
    public synchronized void saveLocation(SfObjectListBean bean) {
        SFObjectProfile profile = helper().getSFObjectById(bean.getId());
        if (profile == null || bean.getLast_location() == null) {
            return;
        }
        applyLocation(profile, bean.getLast_location());
        save(profile);
    }

    /**
     * The object was found: it is no longer lost, here and on the server.
     */
    public synchronized void updateIsLost(String objectId) {
        SFObjectProfile profile = helper().getSFObjectById(objectId);
        if (profile == null) {
            return;
        }
        profile.setIsLost(false);
        save(profile);
        UpdateAndSyncApiUtil.getInstance().actionUpload(objectId);
    }

    private SFObjectProfile loadOrAdd(SfObjectListBean bean) {
        SFObjectProfile profile = helper().getSFObjectById(bean.getId());
        if (profile == null) {
            // The phone lost the object (e.g. a new install): take the server's copy whole.
            XlogHelper.logDebug(TAG, "update for unknown object, adding " + bean.getId());
            actionAdd(bean);
            return null;
        }
        return profile;
    }

    private void save(SFObjectProfile profile) {
        helper().saveSfObject(profile);
        DataModel.getInstance().getExternalUtils().syncObject(profile.getObjectId());
    }

    private void applyFields(SFObjectProfile profile, SfObjectListBean bean) {
        profile.setObjectName(bean.getName());
        if (TextUtils.isEmpty(profile.getLocalName())) {
            profile.setLocalName(bean.getName());
        }
        profile.setCreatedTime(bean.getCreated_time());
        profile.setUpdatedTime(bean.getTimestamp());
        profile.setIsLost(bean.isLost());
        profile.setIsLeashed(bean.getLeashed_stage());
        profile.setBatteryLevel(bean.getBattery_level());
        profile.setExpiryTime(bean.getPark_expiry_time());
        if (bean.getHistory_data() != null) {
            profile.setHistoryData(bean.getHistory_data());
        }
        ExtendedAttributesModel attributes = parseAttributes(bean.getExtended_attr());
        if (attributes != null) {
            profile.setExtendedAttributes(attributes);
        } else if (profile.getExtendedAttributes() == null) {
            profile.setExtendedAttributes(new ExtendedAttributesModel());
        }
        List<DeviceListBean> devices = bean.getDeviceinfolist();
        if (devices != null && !devices.isEmpty()) {
            List<DeviceModel> models = new ArrayList<>();
            for (DeviceListBean device : devices) {
                models.add(new DeviceModel(device.getType(), device.getMacAddr()));
            }
            profile.setDeviceInfoList(models);
            profile.setAddress(devices.get(0).getMacAddr());
        }
        if (bean.getOwner_user_list() != null) {
            profile.setOwner_account_list(bean.getOwner_user_list());
        }
        if (bean.getShared_user_list() != null) {
            profile.setShared_account_list(bean.getShared_user_list());
        }
        if (bean.getLast_location() != null) {
            applyLocation(profile, bean.getLast_location());
        }
        if (bean.getLastConnectAccountInfo() != null) {
            profile.setLastConnectInfo(bean.getLastConnectAccountInfo());
        }
        profile.setIsDirty(false);
    }

    /**
     * The picture is shown from its URL: an empty local name makes the loaders use pictureNameUrl.
     */
    private void applyImage(SFObjectProfile profile, SfObjectListBean bean) {
        profile.setImage_url(bean.getImage_url());
        profile.setPictureNameUrl(bean.getImage_url());
        profile.setPictureNameUUID(null);
        profile.setPictureNameTimestamp(bean.getImage_timestamp());
        profile.setIsPictureChanged(false);
    }

    private void applyParkingImage(SFObjectProfile profile, SfObjectListBean bean) {
        profile.setImage2_url(bean.getImage2_url());
        profile.setParkingPictureNameUrl(bean.getImage2_url());
        profile.setParkingPictureNameUUID(null);
        profile.setParkingPictureTimestamp(bean.getImage2_timestamp());
        profile.setIsParkingPictureChanged(false);
    }

    private void applyLocation(SFObjectProfile profile, SFLocationBean location) {
        profile.setLastSeenTime(location.getTimestamp());
        profile.setLastSeenLat(location.getLa());
        profile.setLastSeenLon(location.getLo());
        profile.setLastSeenAlt(location.getAlt());
        profile.setLastSeenHAccur(location.getH_accuracy());
        profile.setLastSeenVAccur(location.getV_accuracy());
        profile.setLastSeenCourse(location.getCourse());
        profile.setLastSeenSpeed(location.getSpeed());
        profile.setLastSeenConnectStatus(location.getStatus());
        profile.setLastSeenFloor(location.getFloor());
        profile.setLastSeenPlace(location.getPlace());
    }

    private ExtendedAttributesModel parseAttributes(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, ExtendedAttributesModel.class);
        } catch (JsonSyntaxException e) {
            XlogHelper.logError(TAG, "bad extended_attr: " + e.getMessage());
            return null;
        }
    }
}
