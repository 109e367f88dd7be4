/*
 * Login envelope that adds a client token and a login payload to the base request fields.
 */
package com.zenmebex.base_model.request;

import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.DataModel;

public class LoginParam extends BaseRequestParam {
    private String ClientToken;
    private LoginReqParam ReqParam;

    /**
     * Runs after the base constructor. It builds ClientToken from the notification-language string
     * resolved through the Android context, then a slash, then the saved client_token preference.
     * With no saved token the result ends in a bare slash.
     */
    public LoginParam() {
        ClientToken = DataModel.getInstance().getContext().getString(DataModel.getInstance().getNotificationLanguage()) + "/" + PreferenceHelper.getInstance(DataModel.getInstance().getContext()).getString("client_token", "");
    }

    public LoginReqParam getReqParam() {
        return ReqParam;
    }

    public void setReqParam(LoginReqParam reqParam) {
        this.ReqParam = reqParam;
    }

    public String getClientToken() {
        return ClientToken;
    }

    public void setClientToken(String ClientToken) {
        this.ClientToken = ClientToken;
    }

    /**
     * Prints only the class name and braces, with no field values.
     */
    @Override
    public String toString() {
        return "LoginParam{" +
                '}';
    }
}
