/*
 * Request envelope for the app configuration: BaseRequestParam plus a Serializable body whose only
 * value is a version string, held in the field ReqParam.
 */
package com.zenmebex.base_model.request;

import java.io.Serializable;

public class AppConfigParam extends BaseRequestParam {
    private ReqParamBean ReqParam;

    public ReqParamBean getReqParam() {
        return ReqParam;
    }

    public void setReqParam(ReqParamBean reqParam) {
        this.ReqParam = reqParam;
    }

    public static class ReqParamBean implements Serializable {
        private String version;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
