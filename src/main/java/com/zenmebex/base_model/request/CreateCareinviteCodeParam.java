/*
 * Carries two int codes, permission and classify, for creating a care invite code; each is 0
 * unless set.
 */
package com.zenmebex.base_model.request;

public class CreateCareinviteCodeParam {
    private int permission;
    private int classify;

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }
}
