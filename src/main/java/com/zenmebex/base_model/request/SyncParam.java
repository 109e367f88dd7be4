/*
 * Sync envelope that adds a client token, an OS subtype and a sync payload to the base request
 * fields.
 */
package com.zenmebex.base_model.request;

import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.DataModel;

public class SyncParam extends BaseRequestParam {
    private String ClientToken;
    private String OSSubType;
    private SyncReqParam ReqParam;

    public SyncParam() {
        // Same ClientToken format as LoginParam: the language string, a slash, then the saved
        // client_token or an empty string.
        ClientToken = DataModel.getInstance().getContext().getString(DataModel.getInstance().getNotificationLanguage()) + "/" + PreferenceHelper.getInstance(DataModel.getInstance().getContext()).getString("client_token", "");
        // Read from the os_sub_type preference, with an empty string passed as the default instead
        // of null.
        OSSubType = PreferenceHelper.getInstance(DataModel.getInstance().getContext()).getString("os_sub_type", "");
    }

    public SyncReqParam getReqParam() {
        return ReqParam;
    }

    public void setReqParam(SyncReqParam reqParam) {
        this.ReqParam = reqParam;
    }

    public String getClientToken() {
        return ClientToken;
    }

    public void setClientToken(String ClientToken) {
        this.ClientToken = ClientToken;
    }

    public String getOSSubType() {
        return OSSubType;
    }

    public void setOSSubType(String OSSubType) {
        this.OSSubType = OSSubType;
    }
}
