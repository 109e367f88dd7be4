/*
 * Builds request envelopes for the SOS, fake-call and emergency-contact endpoints without sending
 * them; the caller sends the result. Each method reads the stored user's auth token from the
 * DataModel singleton at call time. It attaches that token only when it is a real login token. It
 * then sets a fixed action path and, where there is one, a typed body. The same token check is
 * written out in every method, so a change to it must be made in all five.
 */
package com.zenmebex.base_model.util;

import android.location.Location;
import android.text.TextUtils;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.SFLocationBean;
import com.zenmebex.base_model.request.BaseRequestParam;
import com.zenmebex.base_model.request.EmergencyQueryParam;
import com.zenmebex.base_model.request.EmergencyUpdateParam;
import com.zenmebex.base_model.request.FakeCallUpdateParam;
import com.zenmebex.base_model.request.ReqParam;
import com.zenmebex.base_model.request.SendSosParam;

import java.util.List;

public class SosReqParamUtil {
    /**
     * Marks the not-logged-in token. A token equal to this is never attached, and whenever a real
     * token is attached this value is sent as the previous token.
     */
    private static final String ANONYMOUS = "anonymous";

    /**
     * The type is copied into the body unchanged. A null location leaves the body's location unset
     * rather than failing.
     */
    public static ReqParam<SendSosParam> sendSosParam(int type, Location location) {
        ReqParam<SendSosParam> reqParam = new ReqParam<>();
        SendSosParam sosParam = new SendSosParam();

        String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        // TextUtils.isEmpty covers both null and "". So a null, "" or "anonymous" token leaves
        // both token fields unset, while a token such as "abc" gives authToken "abc" and
        // prevAuthToken "anonymous".
        if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken, ANONYMOUS)) {
            reqParam.setAuthToken(userAuthToken);
            reqParam.setPrevAuthToken(ANONYMOUS);
        }

        if (location != null) {
            SFLocationBean mLocation = new SFLocationBean();
            mLocation.setAlt(location.getAltitude());
            mLocation.setLo(location.getLongitude());
            mLocation.setLa(location.getLatitude());
            // Bearing is sent as course and horizontal accuracy as h_accuracy, copied without unit
            // conversion.
            mLocation.setCourse(location.getBearing());
            mLocation.setSpeed(location.getSpeed());
            mLocation.setH_accuracy(location.getAccuracy());
            // Every location built here carries the same fixed source value, whatever provider
            // produced the fix.
            mLocation.setSource(4);
            // Location.getTime is the fix time in UTC milliseconds since the epoch, not the time
            // the request is built.
            mLocation.setTimestamp(location.getTime());
            sosParam.setLocation(mLocation);
        }

        sosParam.setType(type);
        reqParam.setAction("sos/update");
        reqParam.setReqParam(sosParam);
        return reqParam;
    }

    /**
     * The caller's bean becomes the body as is, so its fields decide what is sent.
     */
    public static ReqParam<FakeCallUpdateParam> updateFakeCall(FakeCallUpdateParam.FakecallBean fakecall) {
        ReqParam<FakeCallUpdateParam> reqParam = new ReqParam<>();
        FakeCallUpdateParam updateParam = new FakeCallUpdateParam();
        String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken, ANONYMOUS)) {
            reqParam.setAuthToken(userAuthToken);
            reqParam.setPrevAuthToken(ANONYMOUS);
        }
        updateParam.setFakecall(fakecall);
        reqParam.setAction("fakecall/update");
        reqParam.setReqParam(updateParam);
        return reqParam;
    }

    /**
     * The query has no body type, so it returns a plain BaseRequestParam that holds only the token
     * and the action.
     */
    public static BaseRequestParam getFakeCallQueryParam() {
        BaseRequestParam reqParam = new BaseRequestParam();
        String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken, ANONYMOUS)) {
            reqParam.setAuthToken(userAuthToken);
            reqParam.setPrevAuthToken(ANONYMOUS);
        }
        reqParam.setAction("fakecall/query");
        return reqParam;
    }

    /**
     * The contact list and owner id are passed through unchecked, so a null or empty list is sent
     * as given.
     */
    public static ReqParam<EmergencyUpdateParam> emergencyUpdate(List<EmergencyUpdateParam.EmergencyContactListBean> emergencyContactList, String ownerAccountId) {
        ReqParam<EmergencyUpdateParam> reqParam = new ReqParam<>();
        EmergencyUpdateParam emergencyUpdateParam = new EmergencyUpdateParam();
        String authToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        if (!TextUtils.isEmpty(authToken) && !TextUtils.equals(authToken, ANONYMOUS)) {
            reqParam.setAuthToken(authToken);
            reqParam.setPrevAuthToken(ANONYMOUS);
        }
        emergencyUpdateParam.setOwnerAccountId(ownerAccountId);
        emergencyUpdateParam.setEmergencyContactList(emergencyContactList);
        reqParam.setAction("emergencycontact/update");
        reqParam.setReqParam(emergencyUpdateParam);
        return reqParam;
    }

    /**
     * Only the owner id goes into the body. Setting the action before the body does not change the
     * result.
     */
    public static ReqParam<EmergencyQueryParam> emergencyQuery(String ownerAccountId) {
        ReqParam<EmergencyQueryParam> reqParam = new ReqParam<>();
        String authToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        if (!TextUtils.isEmpty(authToken) && !TextUtils.equals(authToken, ANONYMOUS)) {
            reqParam.setAuthToken(authToken);
            reqParam.setPrevAuthToken(ANONYMOUS);
        }
        reqParam.setAction("emergencycontact/query");
        EmergencyQueryParam queryParam = new EmergencyQueryParam();
        queryParam.setOwnerAccountId(ownerAccountId);
        reqParam.setReqParam(queryParam);
        return reqParam;
    }
}
