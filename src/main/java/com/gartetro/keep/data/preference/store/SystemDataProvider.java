/*
 * Loads app-level state from the common preferences file: the last version, several timestamps and
 * flags, two sets of token data and a debug host. The token data and the host are stored as Gson
 * JSON strings. The constructor fills every field through onReset. Callers adjust fields with the
 * Lombok setters and call save to write them all back. updateDebugHost chains clear, the setter
 * and save into one call.
 */
package com.gartetro.keep.data.preference.store;

import android.content.Context;

import com.google.gson.Gson;
import com.gartetro.keep.data.model.common.DebugHostEntity;
import com.gartetro.keep.data.model.common.QiNiuTokenEntity;
import com.gartetro.keep.data.preference.BasePreferenceStore;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class SystemDataProvider extends BasePreferenceStore {
    private DebugHostEntity debugHost;
    private int lastVersion;
    private String attentionSettingCheck;
    private String alarmRecoverUserId;
    private long lastTrainTime = 0;
    private long lastMessageTime;
    private QiNiuTokenEntity.QiNiuTokenData qiNiuTokenData;
    private QiNiuTokenEntity.QiNiuTokenData qiNiuTokenDataForVideo;
    private boolean shouldCrashAtStart;
    private long fitnessDataSyncLastTime;
    private boolean upgradeFlag;
    private boolean defaultMusicMoved;
    private String firstNotifyState;

    public SystemDataProvider(Context context) {
        this.preferences = context.getSharedPreferences("commen_sharepererence", Context.MODE_PRIVATE);
        onReset();
    }

    @Override
    protected void onReset() {
        // A missing key reads as null, which Gson turns into a null host. This parse has no try
        // block, so malformed stored JSON throws from onReset and therefore from the constructor.
        this.debugHost = new Gson().fromJson(this.preferences.getString("debugHost", null), DebugHostEntity.class);
        this.lastVersion = this.preferences.getInt("last_version", 0);
        this.attentionSettingCheck = this.preferences.getString("attentiondefault", "");
        this.alarmRecoverUserId = this.preferences.getString("is_alarm_recover_from_sd", "");
        this.fitnessDataSyncLastTime = this.preferences.getLong("fitnessDataSyncLastTime", 0);
        this.upgradeFlag = this.preferences.getBoolean("upgradeFlag", false);
        this.defaultMusicMoved = this.preferences.getBoolean("defaultMusicMoved", false);
        this.firstNotifyState = this.preferences.getString("first_notify_state", "");
        // The field's own initial 0 is passed as the default, so an absent key leaves it at 0.
        this.lastTrainTime = this.preferences.getLong("lastTrainTime", this.lastTrainTime);
        this.lastMessageTime = this.preferences.getLong("lastMessageTime", 0L);
        try {
            // An empty or absent string parses to null. A parse error is ignored, which leaves the
            // field null when onReset runs from the constructor.
            this.qiNiuTokenData = new Gson().fromJson(this.preferences.getString("qiniuTokenData", ""), QiNiuTokenEntity.QiNiuTokenData.class);
        } catch (Exception e) {
        }
        try {
            this.qiNiuTokenDataForVideo = new Gson().fromJson(this.preferences.getString("qiniuVideoTokenData", ""), QiNiuTokenEntity.QiNiuTokenData.class);
        } catch (Exception e2) {
        }
        this.shouldCrashAtStart = this.preferences.getBoolean("shouldCrashAtStart", false);
    }

    /**
     * The host is assigned after clear and before save, so the value that save writes is the new
     * host.
     */
    public void updateDebugHost(DebugHostEntity debugHostEntity) {
        clear();
        setDebugHost(debugHostEntity);
        save();
    }

    public void save() {
        // A null object is written as the JSON text null, which onReset parses back to null. An
        // unset host or token therefore reloads as null.
        this.preferences.edit().putString("debugHost", new Gson().toJson(this.debugHost)).putInt("last_version", this.lastVersion).putString("attentiondefault", this.attentionSettingCheck).putString("is_alarm_recover_from_sd", this.alarmRecoverUserId).putString("qiniuTokenData", new Gson().toJson(this.qiNiuTokenData)).putString("qiniuVideoTokenData", new Gson().toJson(this.qiNiuTokenDataForVideo)).putLong("lastTrainTime", this.lastTrainTime).putLong("lastMessageTime", this.lastMessageTime).putLong("fitnessDataSyncLastTime", this.fitnessDataSyncLastTime).putBoolean("shouldCrashAtStart", this.shouldCrashAtStart).putBoolean("upgradeFlag", this.upgradeFlag).putBoolean("defaultMusicMoved", this.defaultMusicMoved).putString("first_notify_state", this.firstNotifyState).apply();
    }
}
