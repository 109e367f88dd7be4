/*
 * Holds a list of object entries, and doNext hands each entry whose action is "query" to
 * SFObjectActionManager. Entries with any other action are skipped.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.bean.SfObjectListBean;
import com.zenmebex.base_model.util.SFObjectActionManager;

import java.util.List;

public class QueryObjectResponse extends BaseResponse {

    private List<SfObjectListBean> sf_obj_list;


    public List<SfObjectListBean> getSfObjList() {
        return sf_obj_list;
    }

    public void setSfObjList(List<SfObjectListBean> sf_obj_list) {
        this.sf_obj_list = sf_obj_list;
    }


    private static final String ACTION_QUERY = "query";

    public void doNext() {
        // A null list does nothing. Each entry needs a non-null action, because a switch on a null
        // String throws NullPointerException.
        if (sf_obj_list != null) {
            for (SfObjectListBean objectListBean : sf_obj_list) {
                switch (objectListBean.getAction()) {
                    case ACTION_QUERY:
                        SFObjectActionManager.getInstance().actionQuery(objectListBean);
                        break;
                    default:break;
                }
            }
        }
    }
}
