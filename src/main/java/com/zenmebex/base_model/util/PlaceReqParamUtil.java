/*
 * Builds the request objects the app sends for saved places, neighbourhood lookups and the message
 * list. Each static method reads the current user's auth token from the DataModel singleton, fills
 * a fresh body object, and tags the request with an action path that selects the server operation.
 * Only real tokens are attached: an empty, null or anonymous token leaves both token fields unset.
 * The methods share no mutable state, so they can be called in any order.
 */
package com.zenmebex.base_model.util;

import android.location.Location;
import android.text.TextUtils;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.SFLocationBean;
import com.zenmebex.base_model.model.PlacesModel;
import com.zenmebex.base_model.request.BaseRequestParam;
import com.zenmebex.base_model.request.MsgParam;
import com.zenmebex.base_model.request.NeighbourhoodByCodeParam;
import com.zenmebex.base_model.request.NhByNhIdParam;
import com.zenmebex.base_model.request.PlaceAddParam;
import com.zenmebex.base_model.request.PlaceDeleteParam;
import com.zenmebex.base_model.request.ReqParam;

public class PlaceReqParamUtil {

    /**
     * Sentinel token value for a user who is not signed in. It is also sent as the previous token
     * whenever a real token is attached.
     */
    private static final String ANONYMOUS = "anonymous";

    /**
     * Wraps the given place model in an add body. Example: a token of "anonymous" fails the
     * equality check, so the request goes out without authToken or prevAuthToken.
     */
    public static ReqParam<PlaceAddParam> placeAdd(PlacesModel model) {
        ReqParam<PlaceAddParam> request = new ReqParam<>();
        PlaceAddParam reqBody = new PlaceAddParam();
        String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        // TextUtils.isEmpty treats null as empty, so a missing token takes the same path as the
        // anonymous one.
        if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken,
                ANONYMOUS)) {
            request.setAuthToken(userAuthToken);
            request.setPrevAuthToken(ANONYMOUS);
        }
        reqBody.setPlace(model);
        request.setAction("familysafe/placeadd");
        request.setReqParam(reqBody);
        return request;
    }

    /**
     * Deletion needs only the place id; no place model is sent.
     */
    public static ReqParam<PlaceDeleteParam> placeDelete(String sfPlaceId) {
        ReqParam<PlaceDeleteParam> request = new ReqParam<>();
        PlaceDeleteParam reqBody = new PlaceDeleteParam();
        String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken,
                ANONYMOUS)) {
            request.setAuthToken(userAuthToken);
            request.setPrevAuthToken(ANONYMOUS);
        }
        reqBody.setSfPlaceId(sfPlaceId);
        request.setAction("familysafe/placedelete");
        request.setReqParam(reqBody);
        return request;
    }

    /**
     * Reuses the add body type with the full model; only the action path tells the server to
     * update instead of insert.
     */
    public static ReqParam<PlaceAddParam> placeUpdate(PlacesModel model) {
        ReqParam<PlaceAddParam> request = new ReqParam<>();
        PlaceAddParam reqBody = new PlaceAddParam();
        String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken,
                ANONYMOUS)) {
            request.setAuthToken(userAuthToken);
            request.setPrevAuthToken(ANONYMOUS);
        }
        reqBody.setPlace(model);
        request.setAction("familysafe/placeupdate");
        request.setReqParam(reqBody);
        return request;
    }

    /**
     * Listing places sends no body, so it builds a plain BaseRequestParam rather than a ReqParam.
     */
    public static BaseRequestParam getListPlace() {
        BaseRequestParam request = new BaseRequestParam();
        String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken,
                ANONYMOUS)) {
            request.setAuthToken(userAuthToken);
            request.setPrevAuthToken(ANONYMOUS);
        }
        request.setAction("familysafe/listplace");
        return request;
    }

    /**
     * Sends both a postal code and a coordinate. The location must be non-null because its
     * latitude and longitude are read directly.
     */
    public static ReqParam<NeighbourhoodByCodeParam> getNhParam(String postalCode, Location location) {
        ReqParam<NeighbourhoodByCodeParam> request = new ReqParam<>();
        NeighbourhoodByCodeParam reqBody = new NeighbourhoodByCodeParam();
        String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken,
                ANONYMOUS)) {
            request.setAuthToken(userAuthToken);
            request.setPrevAuthToken(ANONYMOUS);
        }
        reqBody.setPostalCode(postalCode);
        SFLocationBean bean = new SFLocationBean();
        bean.setLa(location.getLatitude());
        bean.setLo(location.getLongitude());
        // Every location built here carries the fixed source value 4.
        bean.setSource(4);
        reqBody.setLocation(bean);
        request.setAction("familysafe/getlocationneighbourhood");
        request.setReqParam(reqBody);
        return request;
    }

    /**
     * The message-list body carries only the creation-time value, passed through unchanged.
     */
    public static ReqParam<MsgParam> getMsgParam(long msgCreateTime) {
        ReqParam<MsgParam> request = new ReqParam<>();
        MsgParam reqBody = new MsgParam();
        String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken,
                ANONYMOUS)) {
            request.setAuthToken(userAuthToken);
            request.setPrevAuthToken(ANONYMOUS);
        }
        reqBody.setMsgCreateTime(msgCreateTime);
        request.setAction("sf_message/list");
        request.setReqParam(reqBody);
        return request;
    }

    /**
     * Looks up a neighbourhood by its id, unlike getNhParam, which looks one up by postal code and
     * position.
     */
    public static ReqParam<NhByNhIdParam> getNhByNhIdParam(String nhId) {
        ReqParam<NhByNhIdParam> request = new ReqParam<>();
        NhByNhIdParam reqBody = new NhByNhIdParam();
        String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken,
                ANONYMOUS)) {
            request.setAuthToken(userAuthToken);
            request.setPrevAuthToken(ANONYMOUS);
        }
        reqBody.setNhId(nhId);
        request.setAction("familysafe/getneighbourhood");
        request.setReqParam(reqBody);
        return request;
    }

}
