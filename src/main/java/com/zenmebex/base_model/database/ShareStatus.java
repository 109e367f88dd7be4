package com.zenmebex.base_model.database;

/**
 * Relation of the current account to an object: it owns a shared object, it was given the object
 * by another account, or the object is not shared.
 */
public enum ShareStatus {
    OWNER, SHAREE, UN_SHARE
}
