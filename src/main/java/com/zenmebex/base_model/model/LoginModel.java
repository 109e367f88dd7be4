/*
 * Performs the login request. Login parameters need no caller input, so params is never read.
 */
package com.zenmebex.base_model.model;

import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.response.LoginResponse;
import com.zenmebex.base_model.util.ReqParamUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Observable;

public class LoginModel extends BaseModel<LoginResponse> {
    @Override
    public Observable<LoginResponse> execute() {
        // The single placeholder item starts a chain, and flatMap defers building the login
        // parameters and calling the service until subscription. Both then run on the IO thread
        // chosen by subscribeOn, not on the thread that called execute().
        return Observable.just("")
                .flatMap(s -> HttpHelper.getApiService().login(ReqParamUtil.getLoginParam()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
