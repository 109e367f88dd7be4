/*
 * Base for request envelopes. It fills client identity fields from the DataModel singleton when
 * constructed, and subclasses add their own payload fields. Callers set Action, PrevAuthToken and
 * a real AuthToken afterwards.
 */
package com.zenmebex.base_model.request;

import com.zenmebex.base_model.DataModel;

import java.io.Serializable;

public class BaseRequestParam implements Serializable {
    private String Action;
    private String OEMID;
    private String OSType;
    private String ClientID;
    private String AuthToken;
    private String AppVersion;
    private String PrevAuthToken;

    /**
     * Reads application id, client id and current version from DataModel, so DataModel must be
     * ready before any request object is built. OSType is fixed to "android" and AuthToken starts
     * as "anonymous" until setAuthToken replaces it.
     */
    public BaseRequestParam() {
        OEMID = DataModel.getInstance().getApplicationId();
        OSType = "android";
        ClientID = DataModel.getInstance().getClientId();
        AuthToken = "anonymous";
        AppVersion = DataModel.getInstance().getCurrentVersion();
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

    public String getPrevAuthToken() {
        return PrevAuthToken;
    }

    public void setPrevAuthToken(String prevAuthToken) {
        PrevAuthToken = prevAuthToken;
    }

    public String getClientID() {
        return ClientID;
    }

    public void setClientID(String ClientID) {
        this.ClientID = ClientID;
    }

    public String getAuthToken() {
        return AuthToken;
    }

    public void setAuthToken(String authToken) {
        this.AuthToken = authToken;
    }
}
