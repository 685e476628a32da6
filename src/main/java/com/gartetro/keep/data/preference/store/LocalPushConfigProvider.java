/*
 * Loads local-push settings from their own private preferences file into fields when built, and
 * save writes them all back in one apply call. The config entity is stored as a Gson JSON string.
 * Callers change fields through the Lombok accessors between the load and the save.
 */
package com.gartetro.keep.data.preference.store;

import android.content.Context;

import com.google.gson.Gson;
import com.gartetro.keep.data.model.config.LocalPushConfigEntity;
import com.gartetro.keep.data.preference.BasePreferenceStore;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class LocalPushConfigProvider extends BasePreferenceStore {
    private LocalPushConfigEntity localPushConfigEntity;
    private boolean scheduleOpenReminder;
    private String debugFcmData;

    public LocalPushConfigProvider(Context context) {
        this.preferences = context.getSharedPreferences("local_push_config_sharepererence", Context.MODE_PRIVATE);
        onReset();
    }

    @Override
    protected void onReset() {
        this.scheduleOpenReminder = this.preferences.getBoolean("schedule_open_reminder", false);
        this.debugFcmData = this.preferences.getString("debug_fcm_data", "");
        try {
            // An empty stored string parses to null, so the entity stays null until one is set. A
            // parse error is swallowed and leaves the field as it was.
            this.localPushConfigEntity = new Gson().fromJson(this.preferences.getString("user_related_config", ""), LocalPushConfigEntity.class);
        } catch (Exception ignored) {
        }
    }

    public void save() {
        this.preferences.edit().putString("user_related_config", new Gson().toJson(this.localPushConfigEntity)).putString("debug_fcm_data", this.debugFcmData).putBoolean("schedule_open_reminder", this.scheduleOpenReminder).apply();
    }

    @Override // com.gartetro.keep.data.preference.BasePreferenceStore
    public void clear() {
    }
}
