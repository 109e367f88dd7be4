package com.zenmebex.base_model.model;

import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.response.DeleteResponse;
import com.zenmebex.base_model.util.ReqParamUtil;

import rx.a.b.a_2;
import rx.e.c;
import rx.e_2;

public class DeleteObjectModel extends BaseModel<DeleteResponse> {
    @Override
    public e_2<DeleteResponse> execute() {
        // Only params[0] is used, and it must be a String. The array must hold at least one
        // element.
        String accountId = (String) params[0];
        return HttpHelper.getApiService()
                .deleteObject(ReqParamUtil.getDeleteParam(accountId))
                .d(c.e())
                .a(a_2.a());
    }
}
