package com.calnozo.convert;

/**
 * A Converter2 whose values are not typed.
 */
@SuppressWarnings("rawtypes")
public interface Converter extends Converter2 {
}
