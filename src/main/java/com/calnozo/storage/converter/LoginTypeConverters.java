/*
 * Exposes one shared converter between LoginType and its integer form, created on the first
 * getConverter call through a nested holder class.
 */
package com.calnozo.storage.converter;

import com.gartetro.keep.data.converter.LoginTypeConverter;
import com.gartetro.keep.data.model.settings.LoginType;
import com.calnozo.convert.Converter2;

public final class LoginTypeConverters {

    public static final Converter2<LoginType, Integer> getConverter() {
        return LoginTypeConverters.ConverterHolder.converter;
    }
    /**
     * ConverterHolder, lazy loading!
     */
    private static class ConverterHolder {
        /**
         * The JVM runs this initializer once, when ConverterHolder is first loaded.
         */
        public static final Converter2<LoginType, Integer> converter = new LoginTypeConverter();
    }
}
