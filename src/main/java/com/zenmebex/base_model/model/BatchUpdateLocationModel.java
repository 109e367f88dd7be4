/*
 * Sends a batch location update to the API service. It reads a list of objects and a Location from
 * params and builds the request body with ReqParamUtil. The network call is subscribed on the IO
 * scheduler, and results are delivered on the Android main thread.
 */
package com.zenmebex.base_model.model;

import android.location.Location;

import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.response.BaseResponse;
import com.zenmebex.base_model.util.ReqParamUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Observable;

public class BatchUpdateLocationModel extends BaseModel<BaseResponse> {
    @Override
    public Observable<BaseResponse> execute() {
        // params must hold the list at index 0 and the Location at index 1. A wrong order or a
        // missing entry fails here with a cast or index exception.
        List objectModels = (List) params[0];
        Location location = (Location) params[1];
        return HttpHelper.getApiService()
                .batchUpdateLocation(ReqParamUtil.getBatchUpdateLocationParam(objectModels, location))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
