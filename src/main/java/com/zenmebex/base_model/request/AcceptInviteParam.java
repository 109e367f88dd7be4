/*
 * Carries an invite verification code and an int permission level in two write-only fields, each
 * filled through its own setter.
 */
package com.zenmebex.base_model.request;

public class AcceptInviteParam {
    private String verification_code;
    private int permission;

    public void setVerificationCode(String verificationCode) {
        this.verification_code = verificationCode;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }
}
