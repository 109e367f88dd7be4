/*
 * Sends a delete-object request for the account id passed as params[0]. The call runs on the IO
 * scheduler, and its DeleteResponse is emitted on the Android main thread.
 */
package com.zenmebex.base_model.model;

import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.response.DeleteResponse;
import com.zenmebex.base_model.util.ReqParamUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Observable;

public class DeleteObjectModel extends BaseModel<DeleteResponse> {
    @Override
    public Observable<DeleteResponse> execute() {
        // Expects a String at index 0; any other type throws ClassCastException.
        String accountId = (String) params[0];
        return HttpHelper.getApiService()
                .deleteObject(ReqParamUtil.getDeleteParam(accountId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
