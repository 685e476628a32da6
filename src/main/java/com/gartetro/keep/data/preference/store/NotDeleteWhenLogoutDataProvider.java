/*
 * Holds flags, counters and the chosen language in a preferences file of their own, loading every
 * value into a field when the object is built. Callers read and change the fields through the
 * Lombok accessors, then call save to write them all back together; nothing reaches disk before
 * that. splitUserLanguage turns the stored language value into a pair.
 */
package com.gartetro.keep.data.preference.store;

import android.content.Context;
import android.util.Pair;

import com.gartetro.keep.data.preference.BasePreferenceStore;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class NotDeleteWhenLogoutDataProvider extends BasePreferenceStore {
    private boolean clearPlanWorkout;
    private boolean clearDraft314;
    private int launchIntervalTimeForTest;
    private boolean shouldGuideToNotificationSetting;
    private boolean hasNotificationGuided;
    private long lastNotificationGuideTime;
    private boolean movedDefaultTrainMusic;
    private boolean firstLaunch;
    private boolean isWearPrivacyShow;
    /**
     * Public as well as having Lombok accessors. save writes whatever it holds, and
     * splitUserLanguage needs it to contain a dash.
     */
    public String userLanguage;
    private int rateTrainCount;
    private boolean rateUsTips;
    private int riverCount;
    private boolean riverTips;
    private boolean coinsGuide;
    private boolean coinsNotificationEvent;
    private boolean coinsDashBoardEvent;
    private boolean coinsSyncCalenderEvent;
    private boolean coinsFollowFacebookEvent;
    private boolean coinsFollowInstagram;
    /**
     * These initializers are always overwritten, because the constructor calls onReset after them.
     */
    private int openNotificationCoinGet = 0;
    private boolean coinsTipsShowed = false;
    private boolean feedTabTips = false;
    private boolean trainingMusicTips = false;

    public NotDeleteWhenLogoutDataProvider(Context context) {
        this.preferences = context.getSharedPreferences("NotDeleteWhenLogout", Context.MODE_PRIVATE);
        onReset();
    }

    @Override
    protected void onReset() {
        // Each key has its own default for an empty file. Most are false or 0, but
        // hasNotificationGuided, firstLaunch and isWearPrivacyShow start true,
        // launchIntervalTimeForTest starts at 500 and userLanguage starts as auto-US.
        this.clearPlanWorkout = this.preferences.getBoolean("ClearPlanWorkout26", false);
        this.launchIntervalTimeForTest = this.preferences.getInt("launch_interval_time", 500);
        // Caps the loaded interval at 500: a stored 800 becomes 500, while smaller or negative
        // values are kept. The capped value is what save writes back.
        if (this.launchIntervalTimeForTest > 500) {
            this.launchIntervalTimeForTest = 500;
        }
        this.clearDraft314 = this.preferences.getBoolean("clearDraft_3_14", false);
        this.shouldGuideToNotificationSetting = this.preferences.getBoolean("guide_to_notification", false);
        this.hasNotificationGuided = this.preferences.getBoolean("has_notification_guided", true);
        this.lastNotificationGuideTime = this.preferences.getLong("last_notification_guide_time", 0);
        this.movedDefaultTrainMusic = this.preferences.getBoolean("movedDefaultTrainMusic", false);
        this.firstLaunch = this.preferences.getBoolean("isFirstLaunch", true);
        this.isWearPrivacyShow = this.preferences.getBoolean("is_wear_privacy_show", true);
        this.userLanguage = this.preferences.getString("user_language", "auto-US");
        this.rateTrainCount = this.preferences.getInt("rate_train_count", 0);
        this.rateUsTips = this.preferences.getBoolean("rate_us_tips", false);
        this.riverCount = this.preferences.getInt("river_count", 0);
        this.riverTips = this.preferences.getBoolean("river_tips", false);
        this.coinsGuide = this.preferences.getBoolean("coins_guide", false);
        this.coinsNotificationEvent = this.preferences.getBoolean("coins_notification_report_success", false);
        this.coinsDashBoardEvent = this.preferences.getBoolean("coins_dashboard_report_success", false);
        this.coinsSyncCalenderEvent = this.preferences.getBoolean("coins_sync_calender_success", false);
        this.coinsFollowFacebookEvent = this.preferences.getBoolean("coins_follow_facebook", false);
        this.coinsFollowInstagram = this.preferences.getBoolean("coins_follow_instagram", false);
        this.openNotificationCoinGet = this.preferences.getInt("open_notification_get", 0);
        this.coinsTipsShowed = this.preferences.getBoolean("coins_pay_tips_showed", false);
        this.feedTabTips = this.preferences.getBoolean("feed_tab_tips", false);
        this.trainingMusicTips = this.preferences.getBoolean("training_music_tips", false);
    }

    /**
     * Writes every field, changed or not, through one editor and commits with apply. apply updates
     * the in-memory values at once and writes to disk in the background. A key read in onReset but
     * not put here would never persist.
     */
    public void save() {
        this.preferences.edit().putBoolean("ClearPlanWorkout26", this.clearPlanWorkout).putBoolean("isFirstLaunch", this.firstLaunch).putInt("launch_interval_time", this.launchIntervalTimeForTest).putBoolean("clearDraft_3_14", this.clearDraft314).putBoolean("guide_to_notification", this.shouldGuideToNotificationSetting).putBoolean("has_notification_guided", this.hasNotificationGuided).putLong("last_notification_guide_time", this.lastNotificationGuideTime).putBoolean("movedDefaultTrainMusic", this.movedDefaultTrainMusic).putBoolean("is_wear_privacy_show", this.isWearPrivacyShow).putString("user_language", this.userLanguage).putBoolean("rate_us_tips", this.rateUsTips).putInt("rate_train_count", this.rateTrainCount).putBoolean("river_tips", this.riverTips).putBoolean("coins_guide", this.coinsGuide).putBoolean("coins_notification_report_success", this.coinsNotificationEvent).putBoolean("coins_dashboard_report_success", this.coinsDashBoardEvent).putBoolean("coins_sync_calender_success", this.coinsSyncCalenderEvent).putBoolean("coins_follow_facebook", this.coinsFollowFacebookEvent).putBoolean("coins_follow_instagram", this.coinsFollowInstagram).putInt("river_count", this.riverCount).putInt("open_notification_get", this.openNotificationCoinGet).putBoolean("coins_pay_tips_showed", this.coinsTipsShowed).putBoolean("feed_tab_tips", this.feedTabTips).putBoolean("training_music_tips", this.trainingMusicTips).apply();
    }

    // userLanguage is stored as "<language>-<country>"
    public Pair<String, String> splitUserLanguage() {
        // Splits on every dash and keeps only the first two pieces. The default auto-US gives
        // (auto, US), and zh-Hant-TW gives (zh, Hant). A value with no dash, including an empty
        // string, throws ArrayIndexOutOfBoundsException at values[1].
        String[] values = this.userLanguage.split("-");
        return new Pair<>(values[0], values[1]);
    }
}
