/*
 * Carries a cross query result: an object list, an account list, an action code and an object
 * name. doNext() replays the object list into local state through SFObjectActionManager and then
 * syncs owner devices. It acts on whatever list is present and does not check the status code
 * itself.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.AccountListBean;
import com.zenmebex.base_model.bean.SfObjectListBean;
import com.zenmebex.base_model.util.SFObjectActionManager;

import java.util.List;

public class CrossQueryResponse extends BaseResponse {
    /**
     * The only action string handled here; LoginResponse recognises a wider set.
     */
    private static final String ACTION_ADD = "add";

    private List<SfObjectListBean> sf_obj_list;
    private List<AccountListBean> account_list;
    private int cross_action;
    private String obj_name;

    public List<SfObjectListBean> getSfObjectList() {
        return sf_obj_list;
    }

    public void setSfObjectList(List<SfObjectListBean> sf_obj_list) {
        this.sf_obj_list = sf_obj_list;
    }

    public List<AccountListBean> getAccountList() {
        return account_list;
    }

    public void setAccountList(List<AccountListBean> account_list) {
        this.account_list = account_list;
    }

    public int getCrossAction() {
        return cross_action;
    }

    public void setCrossAction(int cross_action) {
        this.cross_action = cross_action;
    }

    public String getObjectName() {
        return obj_name;
    }

    public void setObjectName(String obj_name) {
        this.obj_name = obj_name;
    }

    public void doNext() {
        if (getSfObjectList() != null) {
            for (SfObjectListBean sfObjectListBean : getSfObjectList()) {
                switch (sfObjectListBean.getAction()) {
                    case ACTION_ADD:
                        SFObjectActionManager.getInstance().actionAdd(sfObjectListBean);
                        break;
                    // Entries whose action is anything other than "add" are skipped without
                    // effect.
                    default:
                        break;
                }
            }
        }
        // Runs even when the object list is null, so every doNext() call triggers a device sync.
        DataModel.getInstance().getExternalUtils().syncOwnerDevices();

    }
}
