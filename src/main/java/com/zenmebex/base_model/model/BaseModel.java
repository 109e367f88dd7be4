/*
 * Base for request models: a caller stores positional arguments with params(...) and then calls
 * execute() to get the typed Observable.
 */
package com.zenmebex.base_model.model;

import rx.Observable;

public abstract class BaseModel<T> {
    protected Object[] params;

    /**
     * Keeps the varargs array as given and returns this, so calls chain as model.params(a,
     * b).execute(); subclasses read it by position, so the order must match each subclass.
     */
    public BaseModel params(Object... params) {
        this.params = params;
        return this;
    }

    public abstract Observable<T> execute();
}
