/*
 * Carries one integer permission value from the server, with no range check.
 */
package com.zenmebex.base_model.response;

public class GuardianPermissionResponse extends BaseResponse {
    private int permission;

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }
}
