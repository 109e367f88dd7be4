/*
 * Sets one guardian account's permission: the id names the guardian and the int is the new
 * permission code, 0 if never set.
 */
package com.zenmebex.base_model.request;

public class UpdateGuardianPermissionParam {
    private String guardian_account_id;
    private int permission;

    public String getGuardianAccountId() {
        return guardian_account_id;
    }

    public void setGuardianAccountId(String guardianAccountId) {
        this.guardian_account_id = guardianAccountId;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }
}
