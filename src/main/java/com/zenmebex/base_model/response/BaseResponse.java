/*
 * Base for server replies: it stores a status code and a timestamp, and success() turns the code
 * into a boolean while running side effects. A zero code saves a non-zero timestamp to
 * preferences, every code is logged as a custom event, -12 starts an object resync, and -6 clears
 * local objects, logs out and broadcasts a sign-on action.
 */
package com.zenmebex.base_model.response;

import android.content.Intent;

import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.util.UpdateAndSyncApiUtil;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    protected int status_code;
    /**
     * Zero means no timestamp came with the reply, so success() skips saving it.
     */
    private long sf_obj_list_timestamp;

    public long getSf_obj_list_timestamp() {
        return sf_obj_list_timestamp;
    }

    public void setSf_obj_list_timestamp(long sf_obj_list_timestamp) {
        this.sf_obj_list_timestamp = sf_obj_list_timestamp;
    }

    public int getStatusCode() {
        return status_code;
    }

    public void setStatusCode(int status_code) {
        this.status_code = status_code;
    }

    /**
     * Treat this as an action rather than a plain getter, since each call logs an event and may
     * resync or log the user out.
     */
    public boolean success() {
        if (status_code == 0) {
            if (sf_obj_list_timestamp != 0) {
                PreferenceHelper.getInstance(DataModel.getInstance().getContext()).putLong2("sf_obj_list_timestamp", sf_obj_list_timestamp);
            }
            DataModel.getInstance().getExternalUtils().logCustomEvent("network_status", getErrorMsg());
        } else {
            // Failed codes are logged with the concrete subclass name, e.g. "LoginResponse-db
            // error" for -5, so the failing request can be told apart.
            DataModel.getInstance().getExternalUtils().logCustomEvent("network_status",
                    getClass().getSimpleName() + "-" + getErrorMsg());
        }

        if (status_code == -12) {
            // 数据不同步
            UpdateAndSyncApiUtil.getInstance().syncObject();
        }
        if (status_code == -6) {
            // Each local object id is passed to syncObject before deleteAllObject wipes them; in
            // the reverse order there would be no ids left to iterate.
            for (String id : DataModel.getInstance().getSfObjectHelper().getObjectIds()) {
                DataModel.getInstance().getExternalUtils().syncObject(id);
            }
            DataModel.getInstance().getSfObjectHelper().deleteAllObject();
            DataModel.getInstance().getUserHelper().logout();

            // The broadcast is sent only after objects are deleted and logout has run.
            Intent intent = new Intent();
            intent.setAction("com.zenmebex.swiftfinder.action.single.sign.on");
            DataModel.getInstance().getContext().sendBroadcast(intent);
        }
        return status_code == 0;
    }

    /**
     * Codes outside the listed set, including any positive value, fall through to "unKnow error".
     */
    public String getErrorMsg() {
        switch (status_code) {
            case -3:
                return "bad action";
            case -4:
                return "param error";
            case -2:
                return "AuthToken Error, Auth Required";
            case -10:
                return "Object Not Found";
            case -11:
                return "SF Not Owned by Current User";
            case -5:
                return "db error";
            case -1:
                return "Generic Error";
            case -12:
                return "Client Out of Sync";
            case -22:
                return "You can not add yourself";
            case -21:
                return "Repeat to add";
            case 0:
                return "OK";
            default:
                return "unKnow error";
        }
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "status_code=" + status_code +
                '}';
    }
}
