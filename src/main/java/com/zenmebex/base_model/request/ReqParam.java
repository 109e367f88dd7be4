package com.zenmebex.base_model.request;

/**
 * The common envelope with a typed body under the key "ReqParam", like LoginParam and SyncParam.
 */
public class ReqParam<T> extends BaseRequestParam {
    private T ReqParam;

    public T getReqParam() {
        return ReqParam;
    }

    public void setReqParam(T reqParam) {
        this.ReqParam = reqParam;
    }
}
