/*
 * Describes one add request: an origin account id, an int type, a MAC address with its type
 * string, and the local object bean to add. Unlike several sibling requests it is not
 * Serializable.
 */
package com.zenmebex.base_model.request;

import com.zenmebex.base_model.bean.UploadSfObjectBean;

public class ApplyAddParam {
    private String origin_account_id;
    /**
     * Primitive int, so it reads 0 until setType is called.
     */
    private int type;
    private String mac_addr;
    private String mac_addr_type;
    private UploadSfObjectBean local_sf_obj;

    public String getMacAddrType() {
        return mac_addr_type;
    }

    public void setMacAddrType(String mac_addr_type) {
        this.mac_addr_type = mac_addr_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOriginAccountId() {
        return origin_account_id;
    }

    public void setOriginAccountId(String origin_account_id) {
        this.origin_account_id = origin_account_id;
    }

    public String getMacAddr() {
        return mac_addr;
    }

    public void setMacAddr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    /**
     * The accessor names say LocalSfObject while the field is local_sf_obj; both refer to the same
     * value.
     */
    public UploadSfObjectBean getLocalSfObject() {
        return local_sf_obj;
    }

    public void setLocalSfObject(UploadSfObjectBean local_sf_obj) {
        this.local_sf_obj = local_sf_obj;
    }
}
