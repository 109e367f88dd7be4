/*
 * Adds the add-object response type to the shared params-then-execute contract of BaseModel, so
 * callers can use it like the other request models.
 */
package com.zenmebex.base_model.model;

import com.zenmebex.base_model.response.AddObjectResponse;

import rx.Observable;

public class AddObjectModel extends BaseModel<AddObjectResponse> {
    @Override
    public Observable<AddObjectResponse> execute() {
        return null;
    }
}
