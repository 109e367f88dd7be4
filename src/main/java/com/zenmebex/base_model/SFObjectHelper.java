/*
 * Keeps an in-memory map from object id to profile that mirrors the greenDAO table and is filled
 * from the database in the constructor. Each profile entering the map, at load or on save, gets
 * two derived fields, both relative to the current owner user id. Its share status comes from the
 * account lists and its connection info from the last connection record. Reads use only the map;
 * saving and deleting write both the map and the database, while updateSfObject writes only the
 * database.
 */
package com.zenmebex.base_model;

import android.text.TextUtils;

import com.zenmebex.base_model.bean.AccountListBean;
import com.zenmebex.base_model.database.ConnectedInfo;
import com.zenmebex.base_model.database.DataBaseManager;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.database.SFObjectProfileDao;
import com.zenmebex.base_model.database.ShareStatus;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SFObjectHelper {

    private SFObjectProfileDao sfObjectProfileDao;

    private HashMap<String, SFObjectProfile> sfObjects;

    public SFObjectHelper() {
        sfObjects = new HashMap<>();
        sfObjectProfileDao = DataBaseManager.getInstance().getSFObjectProfileDao();
        init();
    }

    /**
     * The derived fields are set before each profile goes into the map, so every cached profile
     * carries them.
     */
    private void init() {
        List<SFObjectProfile> sfObjectProfiles = sfObjectProfileDao.loadAll();
        SFObjectProfile sfObjProfileTemp;
        for (SFObjectProfile sfObjectProfile : sfObjectProfiles) {
            sfObjProfileTemp = sfObjectProfile;
            initShareStatus(sfObjProfileTemp);
            sfObjects.put(sfObjectProfile.getObjectId(), sfObjectProfile);
        }
    }

    private void initShareStatus(SFObjectProfile sfObjProfileTemp) {
        setShareStatus(sfObjProfileTemp);
        setConnectedInfo(sfObjProfileTemp);
    }

    /**
     * Returns the map's live view; removing through it removes from the cache but not from the
     * database.
     */
    public Collection<SFObjectProfile> getSfObjects() {
        return sfObjects.values();
    }

    public Set<String> getObjectIds() {
        return sfObjects.keySet();
    }

    public SFObjectProfile getSFObjectById(String objectId) {
        return sfObjects.get(objectId);
    }

    public void updateSfObject(SFObjectProfile sfObjectProfile) {
        sfObjectProfileDao.update(sfObjectProfile);
    }

    public void saveSfObject(SFObjectProfile sfObjectProfile) {
        // Chooses insert or update from cache membership rather than a database lookup, so it
        // relies on the map mirroring the table.
        if (sfObjects.get(sfObjectProfile.getObjectId()) == null) {
            sfObjectProfileDao.insert(sfObjectProfile);
        } else {
            sfObjectProfileDao.update(sfObjectProfile);
        }
        // The derived status is recomputed because the account lists or last connection may have
        // changed.
        initShareStatus(sfObjectProfile);
        sfObjects.put(sfObjectProfile.getObjectId(), sfObjectProfile);
    }

    public void deleteObject(String objectId) {
        sfObjects.remove(objectId);
        sfObjectProfileDao.deleteByKey(objectId);
    }

    public void deleteAllObject() {
        sfObjects.clear();
        sfObjectProfileDao.deleteAll();
    }

    /**
     * The id must be cached, otherwise getSFObjectById returns null and the call fails. The cached
     * object is changed in place, and only the database is written.
     */
    public void setMuteTime(String objectId, long timestamp) {
        SFObjectProfile sfObject = getSFObjectById(objectId);
        sfObject.getExtendedAttributes().setMuteUntilDate(timestamp);
        updateSfObject(sfObject);
    }

    /**
     * 判断是否分享
     */
    private void setShareStatus(final SFObjectProfile sfObjProfile) {
        // Owner is checked before sharee, and both checks run only when the shared list is
        // non-empty and the owner list exists. For example, a user in the owner list of an object
        // with an empty shared list still gets UN_SHARE.
        List<AccountListBean> sharedList = sfObjProfile.getShared_account_list();
        List<AccountListBean> ownerList = sfObjProfile.getOwner_account_list();
        String ownerUserId = DataModel.getInstance().getUserHelper().getUserExtendedAttributesModel().getOwnerUserId();
        if (sharedList != null && !sharedList.isEmpty() && ownerList != null) {
            for (AccountListBean owner : ownerList) {
                if (TextUtils.equals(owner.getId(), ownerUserId)) {
                    sfObjProfile.setShareStatus(ShareStatus.OWNER);
                    return;
                }
            }

            for (AccountListBean sharee : sharedList) {
                if (TextUtils.equals(sharee.getId(), ownerUserId)) {
                    sfObjProfile.setShareStatus(ShareStatus.SHAREE);
                    return;
                }
            }
        } else {
            sfObjProfile.setShareStatus(ShareStatus.UN_SHARE);
            return;
        }
        // Reached when the user is in neither list.
        sfObjProfile.setShareStatus(ShareStatus.UN_SHARE);
    }

    /**
     * 设置设备连接状态，有以下几种
     * 1. 连自己手机
     * 2. 连自己另一台手机
     * 3. 连别人的手机
     * 4. 断开连自己手机
     * 5. 断开连自己另一台手机
     * 6. 断开连别人的手机
     */
    private void setConnectedInfo(SFObjectProfile sfObjectProfile) {
        String ownerUserId = DataModel.getInstance().getUserHelper().getUserExtendedAttributesModel().getOwnerUserId();
        // With these defaults, a profile with no last connection record resolves to
        // DISCONNECTED_BY_OTHER.
        int connectStatus = 0;
        String connectedId = "";
        String connectedClientId = "";
        String currentClientId = DataModel.getInstance().getClientId();
        if (sfObjectProfile.getLastConnectInfo() != null) {
            connectedId = sfObjectProfile.getLastConnectInfo().getAccountInfo().getId();
            connectStatus = sfObjectProfile.getLastConnectInfo().getStatus();
            connectedClientId = sfObjectProfile.getLastConnectInfo().getClientId();
        }
        // Another account, or an empty account id, gives BY_OTHER; the same account on a different
        // client id gives SELF_ANOTHER_PHONE; the same client gives SELF. A status of 1 selects
        // the connected variant, and any other value selects the disconnected one.
        if (TextUtils.isEmpty(connectedId) || !TextUtils.equals(ownerUserId, connectedId)) {
            if (connectStatus == 1) {
                sfObjectProfile.setConnectedInfo(ConnectedInfo.CONNECTED_BY_OTHER);
            } else {
                sfObjectProfile.setConnectedInfo(ConnectedInfo.DISCONNECTED_BY_OTHER);
            }
        } else {
            if (!TextUtils.equals(connectedClientId, currentClientId)) {
                if (connectStatus == 1) {
                    sfObjectProfile.setConnectedInfo(ConnectedInfo.CONNECTED_BY_SELF_ANOTHER_PHONE);
                } else {
                    sfObjectProfile.setConnectedInfo(ConnectedInfo.DISCONNECTED_BY_SELF_ANOTHER_PHONE);
                }
            } else {
                if (connectStatus == 1) {
                    sfObjectProfile.setConnectedInfo(ConnectedInfo.CONNECTED_BY_SELF);
                } else {
                    sfObjectProfile.setConnectedInfo(ConnectedInfo.DISCONNECTED_BY_SELF);
                }
            }
        }
    }
}
