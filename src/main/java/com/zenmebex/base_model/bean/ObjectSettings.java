/*
 * Serializable per-account settings whose identity is the accountId alone. The selected RSSI and
 * the leash state are kept as nullable Integers.
 */
package com.zenmebex.base_model.bean;

import java.io.Serializable;

public class ObjectSettings implements Serializable {

    private String accountId;
    private Integer selectedRssi;
    private Integer leashStates;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getSelectedRssi() {
        // Unboxes with a fallback: an unset value reads as -100, so callers always get an int.
        return selectedRssi == null ? -100 : selectedRssi;
    }

    public void setSelectedRssi(int selectedRssi) {
        this.selectedRssi = selectedRssi;
    }

    public Integer getLeashStates() {
        return leashStates;
    }

    public void setLeashStates(int leashStates) {
        this.leashStates = leashStates;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ObjectSettings that = (ObjectSettings) o;

        // Only accountId is compared, so two settings for the same account with RSSI -60 and -80
        // count as equal. As a result, List contains and remove match on account alone, and
        // hashCode follows the same rule.
        return accountId != null ? accountId.equals(that.accountId) : that.accountId == null;
    }

    @Override
    public int hashCode() {
        return accountId != null ? accountId.hashCode() : 0;
    }
}
