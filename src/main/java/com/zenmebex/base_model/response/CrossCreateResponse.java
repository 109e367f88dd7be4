package com.zenmebex.base_model.response;

/**
 * Answer to crossCreate: the share code for the objects.
 */
public class CrossCreateResponse extends BaseResponse {
    private String verification_code;

    public String getVerificationCode() {
        return verification_code;
    }

    public void setVerificationCode(String verificationCode) {
        this.verification_code = verificationCode;
    }
}
