/*
 * Adapts one shared Gson instance to the Converter interface: serialize turns any object into a
 * JSON string, and deserialize reads such a string back into the requested type.
 */
package com.gartetro.keep.data.preference;

import com.google.gson.Gson;
import com.calnozo.convert.Converter;

import java.lang.reflect.Type;

public class GsonSerializer implements Converter {

    @Override
    public Object serialize(Object obj) {
        return toJson(obj);
    }

    @Override
    public Object deserialize(Object obj, Type type) {
        // The input must be a String, as serialize produces; any other type throws
        // ClassCastException.
        return fromJson((String) obj, type);
    }

    public String toJson(Object obj) {
        return GsonHolder.gson.toJson(obj);
    }

    public Object fromJson(String json, Type type) {
        return GsonHolder.gson.fromJson(json, type);
    }

    /**
     * Holder idiom: the Gson is created on first use, and class initialization makes that happen
     * once.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }
}
