/*
 * Gson-mapped push configuration with a new-user switch, a list of scheduled local pushes and two
 * reminder lists. Only the local push list has an accessor here.
 */
package com.gartetro.keep.data.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocalPushConfigEntity {

    private boolean newUserPushSwitch;
    private List<LocalPushInfo> localPushes;
    private List<ReminderEntity> trainingReminders;
    private List<ReminderEntity> recallReminders;

    public List<LocalPushInfo> getLocalPushes() {
        return localPushes;
    }

    /**
     * One scheduled push; name, scheme and push time are readable, while id, period and index have
     * no getters.
     */
    public static class LocalPushInfo {

        private int id;
        private String name;
        /**
         * Gson reads the JSON key "scheme" into this field, so renaming the field does not change
         * the key.
         */
        @SerializedName("scheme")
        private String schema;
        private String pushTime;
        private int pushPeriod;
        private int index;

        public String getName() {
            return name;
        }

        public String getSchema() {
            return schema;
        }

        public String getPushTime() {
            return pushTime;
        }
    }
}
