/*
 * Holds the id of the one guardian account to remove; null until set.
 */
package com.zenmebex.base_model.request;

public class DelGuardianParam {
    private String guardian_account_id;

    public String getGuardianAccountId() {
        return guardian_account_id;
    }

    public void setGuardianAccountId(String guardianAccountId) {
        this.guardian_account_id = guardianAccountId;
    }
}
