/*
 * Plain holder for an origin account id, a target account id, a mac_addr with its mac_addr_type
 * string, and an int type. It has no logic and is neither Serializable nor Parcelable.
 */
package com.zenmebex.base_model.bean;

public class NaInfoListBean {
    private String origin_account_id;
    private String target_account_id;
    private String mac_addr;
    private String mac_addr_type;
    /**
     * type is a primitive int, so an unset value reads as 0 rather than null.
     */
    private int type;

    public String getMac_addr() {
        return mac_addr;
    }

    public void setMac_addr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    public String getMac_addr_type() {
        return mac_addr_type;
    }

    public void setMac_addr_type(String mac_addr_type) {
        this.mac_addr_type = mac_addr_type;
    }

    public String getOrigin_account_id() {
        return origin_account_id;
    }

    public void setOrigin_account_id(String origin_account_id) {
        this.origin_account_id = origin_account_id;
    }

    public String getTarget_account_id() {
        return target_account_id;
    }

    public void setTarget_account_id(String target_account_id) {
        this.target_account_id = target_account_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
