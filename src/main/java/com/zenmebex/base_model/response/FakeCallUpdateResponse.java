/*
 * Carries the fake-call settings the server returns after an update, using the same bean type that
 * the update request sends.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.request.FakeCallUpdateParam;

public class FakeCallUpdateResponse extends BaseResponse {
    private FakeCallUpdateParam.FakecallBean fakecall;

    public FakeCallUpdateParam.FakecallBean getFakecall() {
        return fakecall;
    }

    public void setFakecall(FakeCallUpdateParam.FakecallBean fakecall) {
        this.fakecall = fakecall;
    }
}
