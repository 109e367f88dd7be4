package com.zenmebex.base_model.model;

import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.response.GetLocationResponse;
import com.zenmebex.base_model.util.ReqParamUtil;

import rx.a.b.a_2;
import rx.e.c;
import rx.e_2;

public class GetLocationModel extends BaseModel<GetLocationResponse> {
    @Override
    public e_2<GetLocationResponse> execute() {
        // params[0] must be a String. If the array is empty, ArrayIndexOutOfBoundsException is
        // thrown here.
        String accountId = (String) params[0];
        return HttpHelper.getApiService().getLocation(ReqParamUtil.getGetLocationParam(accountId)).d(c.e()).a(a_2.a());
    }
}
