/*
 * Contract for a string-keyed object cache: store, read, test, remove, clear.
 */
package com.lanvilix.zhenlian.utils.cache;

public interface ICache {

    void put(String key, Object object);

    Object get(String key);

    boolean contains(String key);

    void remove(String key);

    void clear();

}
