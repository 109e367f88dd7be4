package com.zenmebex.bus_ble.device;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.database.SFObjectProfile;

/**
 * A device's view of its stored object. The profile is looked up on every call, because syncs
 * replace the stored instance; setters write the profile through to the database.
 */
public class SfObject {
    private final String objectId;

    SfObject(String objectId) {
        this.objectId = objectId;
    }

    /**
     * The stored profile, or null while the object is not saved (yet).
     */
    public SFObjectProfile getObjectProfile() {
        return DataModel.getInstance().getSfObjectHelper().getSFObjectById(objectId);
    }

    /**
     * The signal strength (dBm) below which the object counts as separated while connected; 0
     * when unset.
     */
    public int getRssiThreshold() {
        SFObjectProfile p = getObjectProfile();
        return p == null || p.getLeashRSSIThreshold() == null ? 0 : p.getLeashRSSIThreshold();
    }

    public void setRssiThreshold(int rssi) {
        SFObjectProfile p = getObjectProfile();
        if (p != null) {
            p.setLeashRSSIThreshold(rssi);
            save(p);
        }
    }

    /**
     * 0 separation alert off; 1 and 2 on.
     */
    public int getLeashMode() {
        SFObjectProfile p = getObjectProfile();
        return p == null || p.getIsLeashed() == null ? 0 : p.getIsLeashed();
    }

    public void setLeashed(int leashMode) {
        SFObjectProfile p = getObjectProfile();
        if (p != null) {
            p.setIsLeashed(leashMode);
            save(p);
        }
    }

    /**
     * Marks the object as changed on this phone, so the next sync uploads it.
     */
    public void setModified(boolean modified) {
        SFObjectProfile p = getObjectProfile();
        if (p != null) {
            p.setIsDirty(modified);
            save(p);
        }
    }

    private void save(SFObjectProfile p) {
        DataModel.getInstance().getSfObjectHelper().updateSfObject(p);
    }
}
