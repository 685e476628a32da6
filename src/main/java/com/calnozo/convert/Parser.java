/*
 * Maps a string key to a value of type T, one call per lookup.
 */
package com.calnozo.convert;

public interface Parser<T> {
    T parse(String key);
}
