/*
 * Envelope for a version check. It fills OEMID, OSType and ClientID from DataModel the way
 * BaseRequestParam does, but it stands alone and adds Lang, with no auth token or app version.
 */
package com.zenmebex.base_model.request;

import com.zenmebex.base_model.DataModel;

import java.io.Serializable;

public class NewVersionParam implements Serializable {
    private String Action;
    private String OEMID;
    private String OSType;
    private String ClientID;
    private String Lang;

    /**
     * Needs DataModel ready at construction; Action and Lang stay null until the caller sets them.
     */
    public NewVersionParam() {
        this.OEMID = DataModel.getInstance().getApplicationId();
        // Fixed to "android" unless setOSType overrides it.
        this.OSType = "android";
        this.ClientID = DataModel.getInstance().getClientId();
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        this.Action = action;
    }

    public String getOEMID() {
        return OEMID;
    }

    public void setOEMID(String OEMID) {
        this.OEMID = OEMID;
    }

    public String getOSType() {
        return OSType;
    }

    public void setOSType(String OSType) {
        this.OSType = OSType;
    }

    public String getClientID() {
        return ClientID;
    }

    public void setClientID(String ClientID) {
        this.ClientID = ClientID;
    }

    public String getLang() {
        return Lang;
    }

    public void setLang(String Lang) {
        this.Lang = Lang;
    }
}
