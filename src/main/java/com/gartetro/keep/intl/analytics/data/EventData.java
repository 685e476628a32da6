/*
 * Holds one analytics event: a name, a property map, a millisecond timestamp and optional ip and
 * network strings. An instance comes from the public constructor, which stamps the current time,
 * or from fromJson, which rebuilds one from JSON text.
 */
package com.gartetro.keep.intl.analytics.data;

import com.gartetro.keep.intl.analytics.AnalyticsLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventData {
    private String event;
    private Map<String, Object> properties;
    private long time;
    private String ip;
    private String network;

    private EventData() {
    }

    /**
     * Returns null only when the text is not a JSON object. A missing or mistyped "event" or
     * "time" throws after the instance exists, so that instance is returned with the fields read
     * so far. A missing "ip" or "network" becomes an empty string, and properties stays null
     * without a "properties" object.
     */
    public static EventData fromJson(String json) {
        EventData eventData = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            eventData = new EventData();
            eventData.event = jsonObject.getString("event");
            eventData.time = jsonObject.getLong("time");
            eventData.ip = jsonObject.optString("ip");
            eventData.network = jsonObject.optString("network");
            JSONObject propertiesJson = jsonObject.optJSONObject("properties");
            if (propertiesJson != null) {
                eventData.properties = new HashMap<>();
                Iterator<String> keys = propertiesJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    eventData.properties.put(key, propertiesJson.get(key));
                }
            }
        } catch (JSONException e) {
            AnalyticsLog.logException("EventData fromJson error", e);
        }
        return eventData;
    }

    /**
     * The caller's map is kept as the same object, not copied; ip and network stay null until
     * their setters run.
     */
    public EventData(String event, Map<String, Object> properties) {
        this.event = event;
        this.properties = properties;
        time = System.currentTimeMillis();
    }

    public long getTime() {
        return time;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNetwork(String network) {
        this.network = network;
    }
}
