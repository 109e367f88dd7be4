/*
 * Builds ReqParam request envelopes for the family-safety, account and message endpoints, with one
 * static factory per action. Each factory creates a ReqParam, fills an endpoint-specific body,
 * reads the current user's auth token from the DataModel singleton, sets the action path and
 * returns the envelope without sending it. The token is attached, with "anonymous" as the previous
 * token, only when it is non-empty and not the literal anonymous; otherwise these factories set no
 * token fields. Because getUserInfo() is dereferenced directly, a DataModel without a user info
 * object makes every factory throw NullPointerException.
 */
package com.zenmebex.base_model.util;

import android.text.TextUtils;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.request.AcceptInviteParam;
import com.zenmebex.base_model.request.BaseRequestParam;
import com.zenmebex.base_model.request.CreateCareinviteCodeParam;
import com.zenmebex.base_model.request.DelCaredforParam;
import com.zenmebex.base_model.request.DelGuardianParam;
import com.zenmebex.base_model.request.GetGuardianPermissionParam;
import com.zenmebex.base_model.request.GetUserInfoParam;
import com.zenmebex.base_model.request.MsgMarkParam;
import com.zenmebex.base_model.request.PeopleHistoryLocationParam;
import com.zenmebex.base_model.request.ReqParam;
import com.zenmebex.base_model.request.UpdateGuardianPermissionParam;
import com.zenmebex.base_model.request.UserGraphParam;

import java.util.Calendar;
import java.util.Set;

public class PeopleReqParamUtil {

    /**
     * Placeholder token value: a stored token equal to it counts as no login, and it is sent as
     * the previous token whenever a real token is attached.
     */
    private static final String ANONYMOUS ="anonymous" ;

    /**
     * classify and permission are copied unchanged into the body of the invite-code request.
     */
    public static ReqParam<CreateCareinviteCodeParam> createCareInviteCode(int classify,int permission){
        ReqParam<CreateCareinviteCodeParam> temp = new ReqParam<CreateCareinviteCodeParam>();
        CreateCareinviteCodeParam param = new CreateCareinviteCodeParam();

        // The token is read at call time, so an envelope built before login or before a token
        // change keeps the token it saw.
        String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        // TextUtils treats null as empty, so a null token also leaves the envelope without auth;
        // for example, the token "abc" sets authToken to abc and prevAuthToken to anonymous, while
        // "anonymous" sets neither.
        if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken,ANONYMOUS)){
            temp.setAuthToken(userAuthToken);
            temp.setPrevAuthToken(ANONYMOUS);
        }
        param.setPermission(permission);
        param.setClassify(classify);
        temp.setAction("familysafe/createcareinvitecode");
        temp.setReqParam(param);
        return temp;
    }


    /**
     * The body carries only the verification code that is passed in.
     */
    public static ReqParam<UserGraphParam> getUserGraph(String verificationCode){
        ReqParam<UserGraphParam> temp = new ReqParam<UserGraphParam>();
        UserGraphParam param = new UserGraphParam();

        String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken,ANONYMOUS)){
            temp.setAuthToken(userAuthToken);
            temp.setPrevAuthToken(ANONYMOUS);
        }
        param.setVerificationCode(verificationCode);
        temp.setAction("familysafe/getusergraph");
        temp.setReqParam(param);
        return temp;
    }


    /**
     * Takes the invitation code plus the permission level, and stores both in AcceptInviteParam.
     */
    public static ReqParam<AcceptInviteParam> acceptInvite(String code,int permission){
        ReqParam<AcceptInviteParam> temp = new ReqParam<AcceptInviteParam>();
        AcceptInviteParam param = new AcceptInviteParam();

        String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken,ANONYMOUS)){
            temp.setAuthToken(userAuthToken);
            temp.setPrevAuthToken(ANONYMOUS);
        }
        param.setPermission(permission);
        param.setVerificationCode(code);
        temp.setAction("familysafe/acceptinvite");
        temp.setReqParam(param);
        return temp;
    }


   /**
    * The only envelope here without a body: setReqParam is never called, so only the action and
    * the token fields are set.
    */
   public static ReqParam<BaseRequestParam> getListPeoples(){
       ReqParam<BaseRequestParam> temp = new ReqParam<BaseRequestParam>();
       temp.setAction("familysafe/listpeoples");
       String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
       if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken,ANONYMOUS)){
           temp.setAuthToken(userAuthToken);
           temp.setPrevAuthToken(ANONYMOUS);
       }
       return temp;
    }

   /**
    * The argument, though named verificationCode, is stored as the care-for account id of the
    * body.
    */
   public static ReqParam<DelCaredforParam> delCaredfor(String verificationCode){
        ReqParam<DelCaredforParam> temp = new ReqParam<DelCaredforParam>();
        DelCaredforParam param = new DelCaredforParam();
       String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
       if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken,ANONYMOUS)){
           temp.setAuthToken(userAuthToken);
           temp.setPrevAuthToken(ANONYMOUS);
       }
       param.setCareForAccountId(verificationCode);
       temp.setAction("familysafe/delcaredfor");
       temp.setReqParam(param);
       return temp;
    }


  /**
   * guardianAccountId is the only field in the body.
   */
  public static ReqParam<DelGuardianParam> delGuardian(String guardianAccountId){
        ReqParam<DelGuardianParam> temp = new ReqParam<DelGuardianParam>();
      DelGuardianParam param = new DelGuardianParam();

      String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
      if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken,ANONYMOUS)){
          temp.setAuthToken(userAuthToken);
          temp.setPrevAuthToken(ANONYMOUS);
      }
      param.setGuardianAccountId(guardianAccountId);
      temp.setAction("familysafe/delguardian");
      temp.setReqParam(param);
      return temp;
    }

  /**
   * Reads a guardian's permission; the body holds only the guardian account id.
   */
  public static ReqParam<GetGuardianPermissionParam> getGuardianPermission(String guardianAccountId){
        ReqParam<GetGuardianPermissionParam> temp = new ReqParam<GetGuardianPermissionParam>();
      GetGuardianPermissionParam param = new GetGuardianPermissionParam();

      String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
      if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken,ANONYMOUS)){
          temp.setAuthToken(userAuthToken);
          temp.setPrevAuthToken(ANONYMOUS);
      }
      param.setGuardianAccountId(guardianAccountId);
      temp.setAction("familysafe/getguardianpermission");
      temp.setReqParam(param);
      return temp;
    }


  /**
   * Sets both the guardian id and the new permission value in one body, unlike the read-only
   * getGuardianPermission.
   */
  public static ReqParam<UpdateGuardianPermissionParam> updateGuardianPermission(String guardianAccountId,int permission){
        ReqParam<UpdateGuardianPermissionParam> temp = new ReqParam<UpdateGuardianPermissionParam>();
      UpdateGuardianPermissionParam param = new UpdateGuardianPermissionParam();
      String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
      if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken,ANONYMOUS)){
          temp.setAuthToken(userAuthToken);
          temp.setPrevAuthToken(ANONYMOUS);
      }
      param.setGuardianAccountId(guardianAccountId);
      param.setPermission(permission);
      temp.setAction("familysafe/updateguardianspermission");
      temp.setReqParam(param);
      return temp;
    }



    /**
     * accountId is sent in the care-for account id field of GetUserInfoParam.
     */
    public static ReqParam<GetUserInfoParam> getUserInfo(String accountId){
        ReqParam<GetUserInfoParam> temp = new ReqParam<GetUserInfoParam>();
        GetUserInfoParam getUserInfoParam = new GetUserInfoParam();
        String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken,ANONYMOUS)){
            temp.setAuthToken(userAuthToken);
            temp.setPrevAuthToken(ANONYMOUS);
        }
        getUserInfoParam.setCareForAccountId(accountId);
        temp.setAction("familysafe/getuserinfo");
        temp.setReqParam(getUserInfoParam);
        return temp;
    }

   /**
    * from and to are passed through unchanged, with no ordering check; getMeHistoryParam is the
    * shown caller pattern that supplies epoch milliseconds.
    */
   public static ReqParam<PeopleHistoryLocationParam> getPeopleHistoryParam(String accountId, long from, long to){
       ReqParam<PeopleHistoryLocationParam> temp = new ReqParam<PeopleHistoryLocationParam>();
       PeopleHistoryLocationParam peopleHistoryLocationParam = new PeopleHistoryLocationParam();

       String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
       if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken,ANONYMOUS)){
           temp.setAuthToken(userAuthToken);
           temp.setPrevAuthToken(ANONYMOUS);
       }
       peopleHistoryLocationParam.setAccountId(accountId);
       peopleHistoryLocationParam.setFrom(from);
       peopleHistoryLocationParam.setTo(to);
       temp.setAction("familysafe/gethistory");
       temp.setReqParam(peopleHistoryLocationParam);
       return temp;
      }

    /**
     * Builds the current user's own location-history request: no account id is set, and the window
     * is the 30 days that end at 23:59:59 today, local time.
     */
    public static ReqParam<PeopleHistoryLocationParam> getMeHistoryParam() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        // to is today at 23:59:59 in the default time zone, with the milliseconds of the current
        // moment left in.
        long to = cal.getTimeInMillis();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        // from is exactly 2,592,000,000 ms (30 days) before to, so it also falls at 23:59:59,
        // thirty days back unless a daylight-saving change shifts it by an hour; the long literal
        // keeps the final multiplication from overflowing int.
        long from = to - 30 * 24 * 60 * 60 * 1000L;
        ReqParam<PeopleHistoryLocationParam> temp = new ReqParam<PeopleHistoryLocationParam>();
        PeopleHistoryLocationParam peopleHistoryLocationParam = new PeopleHistoryLocationParam();

        String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken, ANONYMOUS)) {
            temp.setAuthToken(userAuthToken);
            temp.setPrevAuthToken(ANONYMOUS);
        }
        peopleHistoryLocationParam.setFrom(from);
        peopleHistoryLocationParam.setTo(to);
        temp.setAction("account/get_location");
        temp.setReqParam(peopleHistoryLocationParam);
        return temp;
    }

    /**
     * The set of message ids goes into the body as given; an empty set still produces an envelope.
     */
    public static ReqParam<MsgMarkParam> getMsgParam(Set<String> msgIds) {
        ReqParam<MsgMarkParam> temp = new ReqParam<MsgMarkParam>();
        MsgMarkParam msgMarkParam = new MsgMarkParam();

        String userAuthToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.equals(userAuthToken, ANONYMOUS)) {
            temp.setAuthToken(userAuthToken);
            temp.setPrevAuthToken(ANONYMOUS);
        }
        msgMarkParam.setMsgId(msgIds);
        temp.setAction("sf_message/markashasread");
        temp.setReqParam(msgMarkParam);
        return temp;
    }
}
