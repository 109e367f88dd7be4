/*
 * Asks the API service to delete a parking image. The single String in params[0] is turned into
 * request parameters by ReqParamUtil, the call is subscribed on the IO scheduler, and the response
 * is observed on the Android main thread.
 */
package com.zenmebex.base_model.model;

import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.response.DeleteParkingImageResponse;
import com.zenmebex.base_model.util.ReqParamUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Observable;

public class DelParkingImageModel extends BaseModel<DeleteParkingImageResponse> {
    @Override
    public Observable<DeleteParkingImageResponse> execute() {
        // Reads the identifier from the first params slot. Calling execute() before params(...)
        // fails here with a NullPointerException.
        String accountId = (String) params[0];
        return HttpHelper.getApiService()
                .delParkingImage(ReqParamUtil.getDelParkingImageParam(accountId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
