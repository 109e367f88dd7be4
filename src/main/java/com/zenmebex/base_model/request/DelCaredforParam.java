/*
 * Holds the id of the one cared-for account to remove; null until set.
 */
package com.zenmebex.base_model.request;

public class DelCaredforParam {
    private String cared_for_account_id;

    public String getCareForAccountId() {
        return cared_for_account_id;
    }

    public void setCareForAccountId(String careForAccountId) {
        this.cared_for_account_id = careForAccountId;
    }
}
