/*
 * Pairs a MAC address string with an AccountListBean account in a plain mutable holder.
 */
package com.zenmebex.base_model.model;

import com.zenmebex.base_model.bean.AccountListBean;

public class NaModel {
    private String mac_addr;
    private AccountListBean account;

    public String getMacAddr() {
        return mac_addr;
    }

    public void setMacAddr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    public AccountListBean getAccount() {
        return account;
    }

    public void setAccount(AccountListBean account) {
        this.account = account;
    }
}
