/*
 * Keeps app-wide flags and counters backed by the "commen_sharepererence" SharedPreferences file,
 * in two forms: PrefixedPreference stores that callers reach through the getters, and plain int
 * and boolean fields copied into memory. onReset() builds the stores from one getAll() snapshot
 * and loads the plain fields with defaults of 0 and false. Setters change memory only. save()
 * flushes every store and writes the plain fields back, while clear() clears every store and
 * removes the plain keys. The names "plan_last_" and "planAllDownload" also appear in
 * TrainOfflinePreference, but that class reads another file, so the two never share values.
 */
package com.gartetro.keep.data.preference.store;

import android.content.Context;

import com.gartetro.keep.data.preference.BasePreferenceStore;
import com.gartetro.keep.data.preference.PrefixedPreference;

import java.util.Map;

public class CommonPreference extends BasePreferenceStore {

    /**
     * The collection, open-action, playlist and two all-download names are handed to
     * PrefixedPreference stores in onReset(). The other names are keys of single values mirrored
     * by the int and boolean fields below.
     */
    private static final String IS_COLLECTION_JOINED = "isCollectionJoined";
    private static final String IS_OPEN_ACTION_EXPLAIN = "isOpenActionExplain";
    private static final String PLAYLIST_ID_NAME = "playlistIdName";
    private static final String DOWNLOAD_NETWORK_ERROR_COUNT = "downloadNetworkErrorCount";
    private static final String IS_WEAR_BLUETOOTH_HINT_SHOWN = "isWearBlueToothHintShown";
    private static final String IS_WEAR_WIFI_HINT_SHOWN = "isWearWifiHintShown";
    private static final String IS_VIDEO_TESTED = "isVideoTested";
    private static final String SHOULD_USE_IJK = "shouldUseIjk";
    private static final String USER_CHOOSE_IJK = "userChooseIjk";
    private static final String PLAN_ALL_DOWNLOAD = "planAllDownload";
    private static final String DAILY_WORKOUT_ALL_DOWNLOAD = "dailyWorkoutAllDownload";
    private static final String BASIC_AUDIO_VERSION = "basicAudioVersion";

    /**
     * All seven stores are null until onReset() runs. clear() and save() dereference every one of
     * them.
     */
    private PrefixedPreference.StringPreference planLastStore;
    private PrefixedPreference.StringPreference workoutLastStore;
    private PrefixedPreference.BooleanPreference planAllDownloadStore;
    private PrefixedPreference.BooleanPreference dailyWorkoutAllDownloadStore;
    private PrefixedPreference.BooleanPreference collectionJoinedStore;
    private PrefixedPreference.BooleanPreference openActionExplainStore;
    private PrefixedPreference.StringPreference playlistIdStore;
    private PrefixedPreference.BooleanPreference startedWorkoutMap;
    private PrefixedPreference.BooleanPreference trainedWorkoutMap;
    /**
     * These fields mirror stored values. They are loaded in onReset() and reach the file only
     * through save(), so a setter call alone changes nothing on disk.
     */
    private int downloadNetworkErrorCount;
    private boolean isWearBlueToothHintShown;
    private boolean isWearWifiHintShown;
    private boolean isVideoTested;
    private boolean shouldUseIjk;
    private boolean userChooseIjk;
    private int basicAudioVersion;

    /**
     * Returns the current store object. onReset() replaces every store with a new object, so a
     * reference taken before a later onReset() call keeps pointing at the old store.
     */
    public PrefixedPreference.BooleanPreference getCollectionJoinedStore() {
        return collectionJoinedStore;
    }

    public PrefixedPreference.BooleanPreference getOpenActionExplainStore() {
        return openActionExplainStore;
    }

    public PrefixedPreference.BooleanPreference getStartedWorkoutMap() {
        return startedWorkoutMap;
    }

    public PrefixedPreference.BooleanPreference getTrainedWorkoutMap() {
        return trainedWorkoutMap;
    }

    public PrefixedPreference.StringPreference getPlaylistIdStore() {
        return playlistIdStore;
    }

    /**
     * Changes memory only. The count is written on the next save(), and clear() removes the stored
     * key without resetting this field.
     */
    public void setDownloadNetworkErrorCount(int count) {
        this.downloadNetworkErrorCount = count;
    }

    public void setVideoTested(boolean videoTested) {
        this.isVideoTested = videoTested;
    }

    public void setBasicAudioVersion(int version) {
        this.basicAudioVersion = version;
    }

    /**
     * Returns the value in memory, which can differ from the file until save() runs.
     */
    public int getBasicAudioVersion() {
        return basicAudioVersion;
    }

    public CommonPreference(Context context) {
        this.preferences = context.getSharedPreferences("commen_sharepererence",
                Context.MODE_PRIVATE);
        // Must run before any getter, clear() or save(), because it creates the prefixed stores
        // those calls use.
        this.onReset();
    }

    /**
     * Clears each prefixed store, then removes the plain keys in one apply() edit. The in-memory
     * fields keep their values, so a save() after clear() writes them back. They read as 0 or
     * false only after onReset() reloads them.
     */
    @Override
    public void clear() {
        this.planLastStore.clear();
        this.workoutLastStore.clear();
        this.planAllDownloadStore.clear();
        this.dailyWorkoutAllDownloadStore.clear();
        this.collectionJoinedStore.clear();
        this.openActionExplainStore.clear();
        this.playlistIdStore.clear();
        this.startedWorkoutMap.clear();
        this.trainedWorkoutMap.clear();
        this.preferences.edit()
                .remove(DOWNLOAD_NETWORK_ERROR_COUNT)
                .remove(IS_VIDEO_TESTED)
                .remove(SHOULD_USE_IJK)
                .remove(USER_CHOOSE_IJK)
                .remove(BASIC_AUDIO_VERSION)
                .remove(IS_WEAR_BLUETOOTH_HINT_SHOWN)
                .remove(IS_WEAR_WIFI_HINT_SHOWN)
                .apply();
    }

    /**
     * Flushes the stores first, then writes the seven plain fields in one edit. apply() updates
     * the in-memory SharedPreferences at once and writes the file in the background, so save()
     * returns before the disk write ends.
     */
    public void save() {
        this.planLastStore.flush();
        this.workoutLastStore.flush();
        this.planAllDownloadStore.flush();
        this.dailyWorkoutAllDownloadStore.flush();
        this.collectionJoinedStore.flush();
        this.openActionExplainStore.flush();
        this.playlistIdStore.flush();
        this.startedWorkoutMap.flush();
        this.trainedWorkoutMap.flush();
        this.preferences.edit()
                .putInt(DOWNLOAD_NETWORK_ERROR_COUNT, this.downloadNetworkErrorCount)
                .putBoolean(IS_VIDEO_TESTED, this.isVideoTested)
                .putBoolean(SHOULD_USE_IJK, this.shouldUseIjk)
                .putBoolean(USER_CHOOSE_IJK, this.userChooseIjk)
                .putInt(BASIC_AUDIO_VERSION, this.basicAudioVersion)
                .putBoolean(IS_WEAR_BLUETOOTH_HINT_SHOWN, this.isWearBlueToothHintShown)
                .putBoolean(IS_WEAR_WIFI_HINT_SHOWN, this.isWearWifiHintShown)
                .apply();
    }

    @Override
    protected void onReset() {
        // One getAll() snapshot is shared by every store built below, so all of them start from
        // the file contents as they were at this moment.
        Map<String, ?> all = this.preferences.getAll();
        collectionJoinedStore = new PrefixedPreference.BooleanPreference(IS_COLLECTION_JOINED, preferences, all);
        openActionExplainStore = new PrefixedPreference.BooleanPreference(IS_OPEN_ACTION_EXPLAIN, preferences, all);
        playlistIdStore = new PrefixedPreference.StringPreference(PLAYLIST_ID_NAME, preferences, all);
        startedWorkoutMap = new PrefixedPreference.BooleanPreference("workout_started_", preferences, all);
        trainedWorkoutMap = new PrefixedPreference.BooleanPreference("workout_trained_", preferences, all);

        // Missing keys give 0 for the counters and false for the flags.
        this.downloadNetworkErrorCount = this.preferences.getInt(DOWNLOAD_NETWORK_ERROR_COUNT, 0);
        this.isVideoTested = this.preferences.getBoolean(IS_VIDEO_TESTED, false);
        this.shouldUseIjk = this.preferences.getBoolean(SHOULD_USE_IJK, false);
        this.userChooseIjk = this.preferences.getBoolean(USER_CHOOSE_IJK, false);
        this.basicAudioVersion = this.preferences.getInt(BASIC_AUDIO_VERSION, 0);
        this.planLastStore = new PrefixedPreference.StringPreference("plan_last_", preferences, all);
        this.workoutLastStore = new PrefixedPreference.StringPreference("workout_last_", preferences, all);
        this.planAllDownloadStore = new PrefixedPreference.BooleanPreference(PLAN_ALL_DOWNLOAD, preferences, all);
        this.dailyWorkoutAllDownloadStore = new PrefixedPreference.BooleanPreference(DAILY_WORKOUT_ALL_DOWNLOAD, preferences, all);
        this.isWearBlueToothHintShown = this.preferences.getBoolean(IS_WEAR_BLUETOOTH_HINT_SHOWN, false);
        this.isWearWifiHintShown = preferences.getBoolean(IS_WEAR_WIFI_HINT_SHOWN, false);
    }

}
