/*
 * Holds one verification code string for the user-graph request, null until set.
 */
package com.zenmebex.base_model.request;

public class UserGraphParam {
    private String verification_code;

    public String getVerificationCode() {
        return verification_code;
    }

    public void setVerificationCode(String verificationCode) {
        this.verification_code = verificationCode;
    }
}
