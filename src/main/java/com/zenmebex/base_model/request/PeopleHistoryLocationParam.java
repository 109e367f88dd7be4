/*
 * Asks for one account's location history between the long bounds from and to; both bounds are 0
 * if unset.
 */
package com.zenmebex.base_model.request;

public class PeopleHistoryLocationParam {
    private String account_id;
    private long from;
    private long to;

    public String getAccountId() {
        return account_id;
    }

    public void setAccountId(String accountId) {
        this.account_id = accountId;
    }

    public long getFrom() {
        return from;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public long getTo() {
        return to;
    }

    public void setTo(long to) {
        this.to = to;
    }
}
