/*
 * Exposes the underlying map object, of type T, that an implementation wraps.
 */
package com.zenmebex.base_model.map.map;

public interface BaseMap<T> {
    T getMap();
}
