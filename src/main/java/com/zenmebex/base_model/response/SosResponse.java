package com.zenmebex.base_model.response;

import com.zenmebex.base_model.bean.SosModel;

/**
 * Answer to sosUpdate: the account's SOS state after the change.
 */
public class SosResponse extends BaseResponse {
    private SosModel sos;

    public SosModel getSos() {
        return sos;
    }

    public void setSos(SosModel sos) {
        this.sos = sos;
    }
}
