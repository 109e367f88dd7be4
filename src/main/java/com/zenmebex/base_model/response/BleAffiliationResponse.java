/*
 * Wraps a list of per-device entries, each pairing a mac_addr string with an attachable value and
 * an account, under BaseResponse's status handling.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.bean.AccountListBean;

import java.util.List;

public class BleAffiliationResponse extends BaseResponse {
    private List<BleAffiliationModel> sf_obj_list;


    public List<BleAffiliationModel> getSf_obj_list() {
        return sf_obj_list;
    }

    /**
     * Returns this so calls can be chained.
     */
    public BleAffiliationResponse setSf_obj_list(List<BleAffiliationModel> sf_obj_list) {
        this.sf_obj_list = sf_obj_list;
        return this;
    }

    /**
     * One list entry; its fields are plain data with no checks, so a missing account simply stays
     * null.
     */
    public static class BleAffiliationModel {
        private String mac_addr;
        private int attachable;
        private AccountListBean account;

        public String getMac_addr() {
            return mac_addr;
        }

        public void setMac_addr(String mac_addr) {
            this.mac_addr = mac_addr;
        }

        public int getAttachable() {
            return attachable;
        }

        public void setAttachable(int attachable) {
            this.attachable = attachable;
        }

        public AccountListBean getAccount() {
            return account;
        }

        public void setAccount(AccountListBean account) {
            this.account = account;
        }
    }
}
