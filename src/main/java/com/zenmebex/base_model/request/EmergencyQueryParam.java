/*
 * Holds the owner account id whose emergency contacts are looked up.
 */
package com.zenmebex.base_model.request;

public class EmergencyQueryParam {
    private String owner_account_id;

    public String getOwnerAccountId() {
        return owner_account_id;
    }

    public void setOwnerAccountId(String ownerAccountId) {
        this.owner_account_id = ownerAccountId;
    }
}
