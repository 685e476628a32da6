/*
 * Reminder settings filled by Gson, with the JSON key "scheme" mapped to schema; the class
 * declares no accessors.
 */
package com.gartetro.keep.data.model.config;

import com.google.gson.annotations.SerializedName;

public class ReminderEntity {

    private int inactiveDay;
    private int week;
    private String fromTime;
    private String toTime;
    @SerializedName("scheme")
    private String schema;
    private String pushTime;
    private int pushPeriod;
    private String content;

}
