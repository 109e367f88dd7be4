package com.zenmebex.base_model.model;

import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.response.DeleteParkingImageResponse;
import com.zenmebex.base_model.util.ReqParamUtil;

import rx.a.b.a_2;
import rx.e.c;
import rx.e_2;

public class DelParkingImageModel extends BaseModel<DeleteParkingImageResponse> {
    @Override
    public e_2<DeleteParkingImageResponse> execute() {
        // params[0] must be a String. Another type throws ClassCastException before the request is
        // built.
        String accountId = (String) params[0];
        return HttpHelper.getApiService()
                .delParkingImage(ReqParamUtil.getDelParkingImageParam(accountId))
                .d(c.e())
                .a(a_2.a());
    }
}
