package com.zenmebex.base_model.model;

import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.response.LoginResponse;
import com.zenmebex.base_model.util.ReqParamUtil;

import rx.a.b.a_2;
import rx.e.c;
import rx.e_2;

public class LoginModel extends BaseModel<LoginResponse> {
    @Override
    public e_2<LoginResponse> execute() {
        // Ignores params. The seed item goes unused, and the request is built from getLoginParam()
        // inside the lambda.
        return e_2.a("")
                .n(s -> HttpHelper.getApiService().login(ReqParamUtil.getLoginParam()))
                .d(c.e())
                .a(a_2.a());
    }
}
