/*
 * Fetches location data for the account id in params[0]. It subscribes on the IO scheduler and
 * delivers the GetLocationResponse on the Android main thread.
 */
package com.zenmebex.base_model.model;

import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.response.GetLocationResponse;
import com.zenmebex.base_model.util.ReqParamUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Observable;

public class GetLocationModel extends BaseModel<GetLocationResponse> {
    @Override
    public Observable<GetLocationResponse> execute() {
        String accountId = (String) params[0];
        return HttpHelper.getApiService().getLocation(ReqParamUtil.getGetLocationParam(accountId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
