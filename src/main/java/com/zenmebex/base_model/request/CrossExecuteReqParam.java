/*
 * Serializable holder of one verification code string, null until set.
 */
package com.zenmebex.base_model.request;

import java.io.Serializable;

public class CrossExecuteReqParam implements Serializable {
    private String verification_code;

    public String getVerificationCode() {
        return verification_code;
    }

    public void setVerificationCode(String verificationCode) {
        this.verification_code = verificationCode;
    }
}
