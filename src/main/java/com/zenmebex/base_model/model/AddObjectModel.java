package com.zenmebex.base_model.model;

import com.zenmebex.base_model.response.AddObjectResponse;

import rx.e_2;

public class AddObjectModel extends BaseModel<AddObjectResponse> {
    /**
     * Yields null rather than a stream, so callers must not chain on it.
     */
    @Override
    public e_2<AddObjectResponse> execute() {
        return null;
    }
}
