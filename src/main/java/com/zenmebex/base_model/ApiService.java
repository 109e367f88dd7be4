/*
 * Declares each backend request of the data layer as a Retrofit method, grouped by the first path
 * segment (account, sf_object, drive, familysafe and others). Retrofit builds the implementation
 * at run time and resolves each relative path against its base URL, which is why
 * DataModel.localServerOr makes sure that URL ends in "/". Most bodies are a ReqParam envelope
 * around an operation-specific payload, and a few send a bare parameter object. An Observable
 * result sends nothing until it is subscribed to and sends again on each subscription, while a
 * Call runs once and must be cloned to be reissued. DriveApiHelper gets its instance through
 * HttpHelper.getApiService().
 */
package com.zenmebex.base_model;

import com.zenmebex.base_model.bean.DriveSettingsBean;
import com.zenmebex.base_model.bean.SettingsBean;
import com.zenmebex.base_model.config.AppConfigNetModel;
import com.zenmebex.base_model.request.AcceptInviteParam;
import com.zenmebex.base_model.request.AccountSetLocationParam;
import com.zenmebex.base_model.request.AddDriveParam;
import com.zenmebex.base_model.request.AppConfigParam;
import com.zenmebex.base_model.request.BaseRequestParam;
import com.zenmebex.base_model.request.BatchUpdateLocationReqParam;
import com.zenmebex.base_model.request.CreateCareinviteCodeParam;
import com.zenmebex.base_model.request.CrossCreateReqParam;
import com.zenmebex.base_model.request.CrossDeleteReqParam;
import com.zenmebex.base_model.request.CrossExecuteReqParam;
import com.zenmebex.base_model.request.DelCaredforParam;
import com.zenmebex.base_model.request.DelGuardianParam;
import com.zenmebex.base_model.request.DeleteDriveParam;
import com.zenmebex.base_model.request.DeleteReqParam;
import com.zenmebex.base_model.request.DriveHistoryParam;
import com.zenmebex.base_model.request.EmergencyQueryParam;
import com.zenmebex.base_model.request.EmergencyUpdateParam;
import com.zenmebex.base_model.request.FakeCallUpdateParam;
import com.zenmebex.base_model.request.GetGuardianPermissionParam;
import com.zenmebex.base_model.request.GetLocationReqParam;
import com.zenmebex.base_model.request.GetUserInfoParam;
import com.zenmebex.base_model.request.LoginParam;
import com.zenmebex.base_model.request.MsgMarkParam;
import com.zenmebex.base_model.request.MsgParam;
import com.zenmebex.base_model.request.NaDeleteApplyRecordParam;
import com.zenmebex.base_model.request.NeighbourhoodByCodeParam;
import com.zenmebex.base_model.request.NewVersionParam;
import com.zenmebex.base_model.request.NhByNhIdParam;
import com.zenmebex.base_model.request.PeopleHistoryLocationParam;
import com.zenmebex.base_model.request.PlaceAddParam;
import com.zenmebex.base_model.request.PlaceDeleteParam;
import com.zenmebex.base_model.request.QueryDriveRecordReqParam;
import com.zenmebex.base_model.request.QueryObjectReqParam;
import com.zenmebex.base_model.request.ReqParam;
import com.zenmebex.base_model.request.RingtoneParam;
import com.zenmebex.base_model.request.SendDriveReportParam;
import com.zenmebex.base_model.request.SendSosParam;
import com.zenmebex.base_model.request.SetLocationReqParam;
import com.zenmebex.base_model.request.ShootingParam;
import com.zenmebex.base_model.request.SyncParam;
import com.zenmebex.base_model.request.UpdateCarParam;
import com.zenmebex.base_model.request.UpdateGuardianPermissionParam;
import com.zenmebex.base_model.request.UpdateReqParam;
import com.zenmebex.base_model.request.UserGraphParam;
import com.zenmebex.base_model.response.AccountResponse;
import com.zenmebex.base_model.response.AddDriveRecordResponse;
import com.zenmebex.base_model.response.AppNewUpgradeModel;
import com.zenmebex.base_model.response.BaseResponse;
import com.zenmebex.base_model.response.CrossCreateResponse;
import com.zenmebex.base_model.response.CrossDeleteResponse;
import com.zenmebex.base_model.response.CrossQueryResponse;
import com.zenmebex.base_model.response.DeleteDriveResponse;
import com.zenmebex.base_model.response.DeleteParkingImageResponse;
import com.zenmebex.base_model.response.DeleteResponse;
import com.zenmebex.base_model.response.DriveHistoryResponse;
import com.zenmebex.base_model.response.DriveSettingResponse;
import com.zenmebex.base_model.response.EmergencyContactResponse;
import com.zenmebex.base_model.response.FakeCallUpdateResponse;
import com.zenmebex.base_model.response.GetLocationResponse;
import com.zenmebex.base_model.response.GetUserInfoResponse;
import com.zenmebex.base_model.response.GuardianPermissionResponse;
import com.zenmebex.base_model.response.ListPeoplesResponse;
import com.zenmebex.base_model.response.ListPlaceResponse;
import com.zenmebex.base_model.response.LoginResponse;
import com.zenmebex.base_model.response.MsgResponse;
import com.zenmebex.base_model.response.NeighbourhoodResponse;
import com.zenmebex.base_model.response.PeopleHistoryLocationResponse;
import com.zenmebex.base_model.response.QueryDriveRecordCountResponse;
import com.zenmebex.base_model.response.QueryDriveRecordResponse;
import com.zenmebex.base_model.response.QueryObjectResponse;
import com.zenmebex.base_model.response.RingtoneResponse;
import com.zenmebex.base_model.response.SetLocationResponse;
import com.zenmebex.base_model.response.ShootingEventResponse;
import com.zenmebex.base_model.response.SayHiListResponse;
import com.zenmebex.base_model.model.PeacefulGreetingModel;
import com.zenmebex.base_model.response.SosResponse;
import com.zenmebex.base_model.response.SyncResponse;
import com.zenmebex.base_model.response.UnReadMsgResponse;
import com.zenmebex.base_model.response.UpdateCarResponse;
import com.zenmebex.base_model.response.UpdateObjectResponse;
import com.zenmebex.base_model.response.UserGraphResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The backend. Every call is a POST of a JSON envelope whose "Action" names the operation; the
 * path repeats the action. Calls made on a worker thread return Call, the others Observable.
 */
public interface ApiService {

    /**
     * One of eight calls whose body is not a ReqParam envelope; the others are logout, syncObject,
     * ringtoneQuery, fakeCallQuery, getAppNewUpgrade, getAppConfig and getListPlace.
     */
    @POST("account/login")
    Observable<LoginResponse> login(@Body LoginParam param);

    @POST("account/logout")
    Observable<BaseResponse> logout(@Body BaseRequestParam param);

    @POST("sf_object/sync")
    Observable<SyncResponse> syncObject(@Body SyncParam param);

    /**
     * Shares its path and body with syncUpdateObject, so the server handles both the same way; use
     * this one when the caller composes with RxJava.
     */
    @POST("sf_object/update")
    Observable<UpdateObjectResponse> updateObject(@Body ReqParam<UpdateReqParam> param);

    /**
     * Call form of updateObject; execute() blocks the calling thread until the answer arrives, so
     * it must not run on the Android main thread.
     */
    @POST("sf_object/update")
    Call<UpdateObjectResponse> syncUpdateObject(@Body ReqParam<UpdateReqParam> param);

    @POST("sf_object/delete")
    Observable<DeleteResponse> deleteObject(@Body ReqParam<DeleteReqParam> param);

    /**
     * Setting an object's location has only a Call form, so the caller must execute or enqueue it
     * itself.
     */
    @POST("sf_object/set_location")
    Call<SetLocationResponse> setLocation(@Body ReqParam<SetLocationReqParam> param);

    @POST("sf_object/get_location")
    Observable<GetLocationResponse> getLocation(@Body ReqParam<GetLocationReqParam> param);

    /**
     * Sends the DriveHistoryParam range type that DriveApiHelper.download fills with from/to
     * times, but answers with the same PeopleHistoryLocationResponse as the account and familysafe
     * history calls.
     */
    @POST("sf_object/get_history")
    Observable<PeopleHistoryLocationResponse> getObjectLocationHistory(@Body ReqParam<DriveHistoryParam> param);

    @POST("sf_object/batch_update_location")
    Observable<BaseResponse> batchUpdateLocation(@Body ReqParam<BatchUpdateLocationReqParam> param);

    @POST("sf_object/query")
    Observable<QueryObjectResponse> queryObject(@Body ReqParam<QueryObjectReqParam> param);

    /**
     * The body uses QueryObjectReqParam, the same payload type as queryObject.
     */
    @POST("sf_object/delete_image2")
    Observable<DeleteParkingImageResponse> delParkingImage(@Body ReqParam<QueryObjectReqParam> param);

    @POST("sf_cross/create")
    Observable<CrossCreateResponse> crossCreate(@Body ReqParam<CrossCreateReqParam> param);

    /**
     * Each of the three sf_cross calls has its own payload and response type; execute answers with
     * CrossQueryResponse.
     */
    @POST("sf_cross/execute")
    Observable<CrossQueryResponse> crossExecute(@Body ReqParam<CrossExecuteReqParam> param);

    @POST("sf_cross/delete")
    Observable<CrossDeleteResponse> crossDelete(@Body ReqParam<CrossDeleteReqParam> param);

    /**
     * The action is the caller's ("sf_device/add").
     */
    @POST("sf_device/add")
    Call<UpdateCarResponse> updateCarByInit(@Body ReqParam<UpdateCarParam> param);

    /**
     * Call form only, like setLocation and syncUpdateObject.
     */
    @POST("sf_na/delete_apply_record")
    Call<BaseResponse> deleteApplyRecord(@Body ReqParam<NaDeleteApplyRecordParam> param);

    @POST("account/update_settings")
    Observable<BaseResponse> updateSettings(@Body ReqParam<SettingsBean> param);

    @POST("account/set_location")
    Observable<AccountResponse> sendAccountLocation(@Body ReqParam<AccountSetLocationParam> param);

    @POST("account/get_location")
    Observable<PeopleHistoryLocationResponse> getMeLocationHistory(@Body ReqParam<PeopleHistoryLocationParam> param);

    /**
     * The path is the single segment drive_settings, not under the drive/ prefix that the drive
     * record calls below use.
     */
    @POST("drive_settings")
    Observable<DriveSettingResponse> driveSettings(@Body ReqParam<DriveSettingsBean> param);

    /**
     * DriveApiHelper.upload sends a batch here with the action "drive/add" and reads back the ids
     * the server stored.
     */
    @POST("drive/add")
    Observable<AddDriveRecordResponse> addDriveRecord(@Body ReqParam<AddDriveParam> param);

    @POST("drive/delete")
    Observable<DeleteDriveResponse> deleteDriveRecord(@Body ReqParam<DeleteDriveParam> param);

    /**
     * queryDriveRecord and queryDriveRecordCount take the same QueryDriveRecordReqParam, so one
     * filter can fetch both the records and their count.
     */
    @POST("drive/query")
    Observable<QueryDriveRecordResponse> queryDriveRecord(@Body ReqParam<QueryDriveRecordReqParam> param);

    /**
     * DriveApiHelper.download calls this with a from/to range in milliseconds and saves the
     * returned records locally.
     */
    @POST("drive/history")
    Observable<DriveHistoryResponse> driveHistory(@Body ReqParam<DriveHistoryParam> param);

    @POST("drive/count")
    Observable<QueryDriveRecordCountResponse> queryDriveRecordCount(@Body ReqParam<QueryDriveRecordReqParam> param);

    @POST("drive/send_report")
    Observable<BaseResponse> sendReport(@Body ReqParam<SendDriveReportParam> param);

    @POST("ringtone/query")
    Observable<RingtoneResponse> ringtoneQuery(@Body BaseRequestParam param);

    @POST("ringtone/set")
    Observable<BaseResponse> ringtoneSet(@Body ReqParam<RingtoneParam> param);

    @POST("mass_shooting/list")
    Observable<ShootingEventResponse> getShootingList(@Body ReqParam<ShootingParam> param);

    /**
     * The fake-call query and update both return FakeCallUpdateResponse, so one response type
     * serves both.
     */
    @POST("fakecall/query")
    Observable<FakeCallUpdateResponse> fakeCallQuery(@Body BaseRequestParam param);

    @POST("fakecall/update")
    Observable<FakeCallUpdateResponse> updateFakeCall(@Body ReqParam<FakeCallUpdateParam> param);

    @POST("app/new_upgrade")
    Observable<AppNewUpgradeModel> getAppNewUpgrade(@Body NewVersionParam param);

    /**
     * Bare AppConfigParam body; the result is AppConfigNetModel from the config package rather
     * than a response class.
     */
    @POST("app_config/query")
    Observable<AppConfigNetModel> getAppConfig(@Body AppConfigParam param);

    @POST("sf_message/list")
    Observable<MsgResponse> getMsg(@Body ReqParam<MsgParam> param);

    /**
     * Marking messages as read returns UnReadMsgResponse instead of BaseResponse.
     */
    @POST("sf_message/markashasread")
    Observable<UnReadMsgResponse> markMsgRead(@Body ReqParam<MsgMarkParam> param);

    @POST("familysafe/listplace")
    Observable<ListPlaceResponse> getListPlace(@Body BaseRequestParam param);

    /**
     * placeAdd and placeUpdate share PlaceAddParam; only the path tells the server whether to
     * create a place or change one.
     */
    @POST("familysafe/placeadd")
    Observable<BaseResponse> placeAdd(@Body ReqParam<PlaceAddParam> param);

    @POST("familysafe/placeupdate")
    Observable<BaseResponse> placeUpdate(@Body ReqParam<PlaceAddParam> param);

    @POST("familysafe/placedelete")
    Observable<BaseResponse> placeDelete(@Body ReqParam<PlaceDeleteParam> param);

    /**
     * Both neighbourhood lookups, by code or by id, return NeighbourhoodResponse.
     */
    @POST("familysafe/getlocationneighbourhood")
    Observable<NeighbourhoodResponse> getNeighbourhoodByCode(@Body ReqParam<NeighbourhoodByCodeParam> param);

    @POST("familysafe/getneighbourhood")
    Observable<NeighbourhoodResponse> getNeighbourhoodById(@Body ReqParam<NhByNhIdParam> param);

    @POST("familysafe/gethistory")
    Observable<PeopleHistoryLocationResponse> getPeopleLocationHistory(@Body ReqParam<PeopleHistoryLocationParam> param);

    /**
     * Creating an invite code answers with the same UserGraphResponse as getUserGraph.
     */
    @POST("familysafe/createcareinvitecode")
    Observable<UserGraphResponse> createCareInviteCode(@Body ReqParam<CreateCareinviteCodeParam> param);

    @POST("familysafe/getusergraph")
    Observable<UserGraphResponse> getUserGraph(@Body ReqParam<UserGraphParam> param);

    @POST("familysafe/acceptinvite")
    Observable<BaseResponse> acceptInvite(@Body ReqParam<AcceptInviteParam> param);

    /**
     * Unlike getListPlace, this call wraps a BaseRequestParam inside a ReqParam envelope.
     */
    @POST("familysafe/listpeoples")
    Observable<ListPeoplesResponse> getListPeoples(@Body ReqParam<BaseRequestParam> param);

    @POST("familysafe/delcaredfor")
    Observable<BaseResponse> delCaredfor(@Body ReqParam<DelCaredforParam> param);

    @POST("familysafe/delguardian")
    Observable<BaseResponse> delGuardian(@Body ReqParam<DelGuardianParam> param);

    @POST("familysafe/getguardianpermission")
    Observable<GuardianPermissionResponse> getGuardianPermission(@Body ReqParam<GetGuardianPermissionParam> param);

    @POST("familysafe/updateguardianspermission")
    Observable<BaseResponse> updateGuardianPermission(@Body ReqParam<UpdateGuardianPermissionParam> param);

    @POST("familysafe/getuserinfo")
    Observable<GetUserInfoResponse> getUserInfo(@Body ReqParam<GetUserInfoParam> param);

    @POST("sos/update")
    Observable<SosResponse> sosUpdate(@Body ReqParam<SendSosParam> param);

    @POST("emergencycontact/query")
    Observable<EmergencyContactResponse> emergencyQuery(@Body ReqParam<EmergencyQueryParam> param);

    /**
     * The emergency contact query and update both return EmergencyContactResponse.
     */
    @POST("emergencycontact/update")
    Observable<EmergencyContactResponse> emergencyUpdate(@Body ReqParam<EmergencyUpdateParam> param);

    /**
     * The three say-hi calls all send a PeacefulGreetingModel payload and differ only by path.
     */
    @POST("familysafe/sayhi")
    Observable<BaseResponse> sayHi(@Body ReqParam<PeacefulGreetingModel> param);

    @POST("familysafe/sayhilist")
    Observable<SayHiListResponse> getSayHiList(@Body ReqParam<PeacefulGreetingModel> param);

    @POST("familysafe/sayhireply")
    Observable<BaseResponse> replySayHi(@Body ReqParam<PeacefulGreetingModel> param);
}
