/*
 * Decides which share targets to offer for the device's country. A JSON config read from
 * preferences maps country codes to comma-separated target names. getShareEntities loads it into
 * configMap, picks the entry for the locale's country or the "DEF" fallback, and turns each name
 * into a ShareEntityData through ShareSupport.
 */
package com.gartetro.keepshare;

import android.content.Context;
import android.text.TextUtils;

import com.gartetro.keep.data.preference.PreferenceHub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class ShareWidgetPresenter {
    private Context context;
    private String config;
    private final Map<String, String> configMap = new HashMap<>();

    ShareWidgetPresenter(Context context) {
        this.context = context;
        // Read once here; refreshConfig reloads it only when it is empty.
        config = PreferenceHub.INSTANCE.getCommonConfigProvider().getShareConfig();
    }

    /**
     * Parse errors are printed and swallowed, and the lookup then uses whatever configMap already
     * holds, which is never cleared between calls. With {"JP":"Line,More","DEF":"Facebook,More"},
     * country "JP" gives Line and More, and "US" gives Facebook and More.
     */
    public List<ShareEntityData> getShareEntities() {
        try {

            refreshConfig();
            JSONObject configJson = new JSONObject(config);
            Iterator<String> keys = configJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                configMap.put(key, configJson.getString(key));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String lookupConfig = lookupConfig(getCountryCode());
        return parseEntities(lookupConfig);
    }

    private void refreshConfig() {
        if (TextUtils.isEmpty(config)) {
            PreferenceHub.INSTANCE.getCommonConfigProvider().resetShareConfig();
            config = PreferenceHub.INSTANCE.getCommonConfigProvider().getShareConfig();
        }
    }

    // Falls back to the "DEF" entry when the country has no own list
    private String lookupConfig(String countryCode) {
        if (configMap.containsKey(countryCode)) {
            return configMap.get(countryCode);
        }
        return configMap.get("DEF");
    }

    /**
     * A missing entry gives an empty list. Names are split on bare commas without trimming, and
     * unknown names become null elements.
     */
    private List<ShareEntityData> parseEntities(String config) {
        List<ShareEntityData> shareEntities = new ArrayList<>();
        if (config == null) {
            return shareEntities;
        }
        String[] configArray = config.split(",");
        for (String name : configArray) {
            shareEntities.add(toEntity(name));
        }
        return shareEntities;
    }

    private ShareEntityData toEntity(String name) {
        return ShareSupport.createEntityData(name);
    }

    /**
     * Uses the configuration locale's country, uppercased to match the keys; an empty country code
     * resolves to DEF unless "" is itself a key.
     */
    private String getCountryCode() {
        Locale locale = context.getResources().getConfiguration().locale;
        String countryCode = locale.getCountry();
        return countryCode.toUpperCase();
    }
}
