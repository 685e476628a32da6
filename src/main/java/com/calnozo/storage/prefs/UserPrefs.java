/*
 * Reads and stages the user's id, token, profile, training values and login state in the
 * "commen_sharepererence" preference file. Most fields have a getter with a fixed default, a
 * getter taking its own default, and a setter that writes to one editor kept from construction and
 * returns this for chaining. Staged values stay invisible to getters until save or applyChanges
 * calls editor.apply. Structured values pass through StorageConfig's converter as strings, and the
 * login type through its integer converter.
 */
package com.calnozo.storage.prefs;

import android.content.SharedPreferences;

import com.gartetro.keep.data.model.login.UserProfileEntity;
import com.gartetro.keep.data.model.settings.LoginType;
import com.calnozo.storage.StorageConfig;
import com.calnozo.storage.converter.LoginTypeConverters;

public class UserPrefs {

    /**
     * One editor serves every setter, so edits from separate calls accumulate and are written
     * together by a single apply.
     */
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    /**
     * Needs StorageConfig.init first; each instance gets its own editor, so changes staged on one
     * instance are not written by another instance's save.
     */
    public UserPrefs() {
        this.prefs = StorageConfig.getSharedPreferences2("commen_sharepererence");
        this.editor = prefs.edit();
    }

    /**
     * An empty string is the default when no user id was ever stored.
     */
    public String getUserId() {
        return getUserId("");
    }
    public String getUserId(String defValue) {
        // The contains check makes the result defValue whenever the key is missing; when present
        // the stored string is returned, and a non-string value under this key makes getString
        // throw ClassCastException.
        if (prefs.contains("userid")) {
            return prefs.getString("userid", defValue);
        }
        return defValue;
    }
    public UserPrefs setUserId(String value) {
        editor.putString("userid", value);
        return this;
    }

    /**
     * With the empty default, callers cannot tell a missing token from a stored empty one.
     */
    public String getAuthToken() { return getAuthToken(""); }
    public String getAuthToken(String defValue) {
        if (prefs.contains("authtoken")) {
            return prefs.getString("authtoken", defValue);
        }
        return defValue;
    }
    public UserPrefs setAuthToken(String value) {
        editor.putString("authtoken", value);
        return this;
    }
    /**
     * The auth token under its short name; the same stored value as getAuthToken.
     */
    public String getToken() {
        return getAuthToken();
    }
    /**
     * Writes through setAuthToken, so both names stage the same "authtoken" key.
     */
    public UserPrefs setToken(String value) {
        return setAuthToken(value);
    }

    public String getTvFilterType() {
        // Unlike the other getters there is no contains check and no default-taking overload;
        // getString itself supplies the empty default.
        return prefs.getString("tv_filter_type", "");
    }
    public UserPrefs setTvFilterType(String value) {
        editor.putString("tv_filter_type", value);
        return this;
    }

    public String getAvatar() {
        return getAvatar("");
    }
    public String getAvatar(String defValue) {
        if (prefs.contains("avatar")) {
            return prefs.getString("avatar", defValue);
        }
        return defValue;
    }
    public UserPrefs setAvatar(String value) {
        editor.putString("avatar", value);
        return this;
    }

    public String getFirstName() {
        return getFirstName("");
    }
    public String getFirstName(String defValue) {
        if (prefs.contains("firstName")) {
            return prefs.getString("firstName", defValue);
        }
        return defValue;
    }
    public UserPrefs setFirstName(String value) {
        editor.putString("firstName", value);
        return this;
    }

    public String getLastName() {
        return getLastName("");
    }
    public String getLastName(String defValue) {
        if (prefs.contains("lastName")) {
            return prefs.getString("lastName", defValue);
        }
        return defValue;
    }
    public UserPrefs setLastName(String value) {
        editor.putString("lastName", value);
        return this;
    }

    public String getGender() {
        return getGender("");
    }
    public String getGender(String defValue) {
        if (prefs.contains("gender")) {
            return prefs.getString("gender", defValue);
        }
        return defValue;
    }
    public UserPrefs setGender(String value) {
        editor.putString("gender", value);
        return this;
    }

    public String getBirthday() {
        return getBirthday("");
    }
    public String getBirthday(String defValue) {
        if (prefs.contains("birthday")) {
            return prefs.getString("birthday", defValue);
        }
        return defValue;
    }
    public UserPrefs setBirthday(String value) {
        editor.putString("birthday", value);
        return this;
    }

    /**
     * Display height and weight are kept as strings, unlike the numeric goal and level fields
     * below, so any formatting is stored as given.
     */
    public String getDisplayHeight() {
        return getDisplayHeight("");
    }
    public String getDisplayHeight(String defValue) {
        if (prefs.contains("displayHeight")) {
            return prefs.getString("displayHeight", defValue);
        }
        return defValue;
    }
    public UserPrefs setDisplayHeight(String value) {
        editor.putString("displayHeight", value);
        return this;
    }

    public String getDisplayWeight() {
        return getDisplayWeight("");
    }
    public String getDisplayWeight(String defValue) {
        if (prefs.contains("displayWeight")) {
            return prefs.getString("displayWeight", defValue);
        }
        return defValue;
    }
    public UserPrefs setDisplayWeight(String value) {
        editor.putString("displayWeight", value);
        return this;
    }

    /**
     * Integer fields default to 0, so a result of 0 cannot be told apart from a key that was never
     * stored.
     */
    public int getGoal() {
        return getGoal(0);
    }
    public int getGoal(int defValue) {
        if (prefs.contains("goal")) {
            // getInt throws ClassCastException if this key holds another type, such as a float or
            // string.
            return prefs.getInt("goal", defValue);
        }
        return defValue;
    }
    public UserPrefs setGoal(int value) {
        editor.putInt("goal", value);
        return this;
    }

    public int getLevel() {
        return getLevel(0);
    }
    public int getLevel(int defValue) {
        if (prefs.contains("level")) {
            return prefs.getInt("level", defValue);
        }
        return defValue;
    }
    public UserPrefs setLevel(int value) {
        editor.putInt("level", value);
        return this;
    }

    public int getWalkingTime() {
        return getWalkingTime(0);
    }
    public int getWalkingTime(int defValue) {
        if (prefs.contains("walkingTime")) {
            return prefs.getInt("walkingTime", defValue);
        }
        return defValue;
    }
    public UserPrefs setWalkingTime(int value) {
        editor.putInt("walkingTime", value);
        return this;
    }

    public int getHouseWorkTime() {
        return getHouseWorkTime(0);
    }
    public int getHouseWorkTime(int defValue) {
        if (prefs.contains("houseWorkTime")) {
            return prefs.getInt("houseWorkTime", defValue);
        }
        return defValue;
    }
    public UserPrefs setHouseWorkTime(int value) {
        editor.putInt("houseWorkTime", value);
        return this;
    }
    public int getWorkNature() {
        return getWorkNature(0);
    }
    public int getWorkNature(int defValue) {
        if (prefs.contains("workNature")) {
            return prefs.getInt("workNature", defValue);
        }
        return defValue;
    }
    public UserPrefs setWorkNature(int value) {
        editor.putInt("workNature", value);
        return this;
    }

    public int getTotalDuration() {
        return getTotalDuration(0);
    }
    public int getTotalDuration(int defValue) {
        if (prefs.contains("totalDuration")) {
            return prefs.getInt("totalDuration", defValue);
        }
        return defValue;
    }
    public UserPrefs setTotalDuration(int value) {
        editor.putInt("totalDuration", value);
        return this;
    }

    /**
     * The int literal 0 widens to 0.0f as the default for this float field.
     */
    public float getBmr() {
        return getBmr(0);
    }
    public float getBmr(float defValue) {
        if (prefs.contains("bmr")) {
            return prefs.getFloat("bmr", defValue);
        }
        return defValue;
    }
    public UserPrefs setBmr(float value) {
        editor.putFloat("bmr", value);
        return this;
    }
    public String getHeightUnit() {
        return getHeightUnit("");
    }
    public String getHeightUnit(String defValue) {
        if (prefs.contains("heightUnit")) {
            return prefs.getString("heightUnit", defValue);
        }
        return defValue;
    }
    public UserPrefs setHeightUnit(String value) {
        editor.putString("heightUnit", value);
        return this;
    }
    /**
     * Uses the lowercase "weightUnit" key in this file with an empty default, separate from the
     * "WeightUnit" key in "BodyData", which defaults to "kg".
     */
    public String getWeightUnit() {
        return getWeightUnit("");
    }
    public String getWeightUnit(String defValue) {
        if (prefs.contains("weightUnit")) {
            return prefs.getString("weightUnit", defValue);
        }
        return defValue;
    }
    public UserPrefs setWeightUnit(String value) {
        editor.putString("weightUnit", value);
        return this;
    }

    /**
     * The login type is stored as an int: the default is serialized so it can serve as getInt's
     * fallback, and a present value is mapped back to a LoginType by the shared converter; a
     * missing key returns defValue itself, unconverted.
     */
    public LoginType getCurrentLoginType(LoginType defValue) {
        // The cast unboxes the converter's Integer result; a null default skips serialization and
        // uses 0.
        int defEnum = defValue != null ? (int) LoginTypeConverters.getConverter().serialize(defValue) : 0;
        if (prefs.contains("currentlogintype")) {
            int value = prefs.getInt("currentlogintype", defEnum);
            return LoginTypeConverters.getConverter().deserialize(value, LoginType.class);
        }
        return defValue;
    }
    public LoginType getCurrentLoginType() {
        return getCurrentLoginType(null);
    }
    public UserPrefs setCurrentLoginType(LoginType value) {
        // The converter maps the LoginType to an Integer, which the cast unboxes for putInt.
        editor.putInt("currentlogintype", (int) LoginTypeConverters.getConverter().serialize(value));
        return this;
    }

    public String getTrainLevelName() {
        return getTrainLevelName("");
    }
    public String getTrainLevelName(String defValue) {
        if (prefs.contains("trainLevelName")) {
            return prefs.getString("trainLevelName", defValue);
        }
        return defValue;
    }
    public UserPrefs setTrainLevelName(String value) {
        editor.putString("trainLevelName", value);
        return this;
    }

    public UserPrefs setFcmToken(String value) {
        editor.putString("fcm_token", value);
        return this;
    }

    /**
     * Progress reads as 0.0 until a value is first stored.
     */
    public float getTrainLevelProgress() {
        return getTrainLevelProgress(0);
    }
    public float getTrainLevelProgress(float defValue) {
        if (prefs.contains("trainLevelProgress")) {
            return prefs.getFloat("trainLevelProgress", defValue);
        }
        return defValue;
    }
    public UserPrefs setTrainLevelProgress(float value) {
        editor.putFloat("trainLevelProgress", value);
        return this;
    }

    public UserProfileEntity.RewardInfo getRewardInfo(UserProfileEntity.RewardInfo defValue) {
        // Throws before touching the store when StorageConfig has no converter, even if the key is
        // absent and defValue would otherwise be returned.
        if (StorageConfig.getConverter() == null) {
            throw new IllegalStateException("Can't find converter for " + this.getClass().getSimpleName() + " RewardInfo");
        }
        if (prefs.contains("reward_info")) {
            String json = prefs.getString("reward_info", null);
            if (json != null) {
                // The stored string is deserialized against the RewardInfo class and cast back,
                // because the shared converter is typed on Object.
                return (UserProfileEntity.RewardInfo) StorageConfig.getConverter().deserialize(json, UserProfileEntity.RewardInfo.class);
            }
        }
        return defValue;
    }
    public UserProfileEntity.RewardInfo getRewardInfo() {
        return getRewardInfo(null);
    }
    public UserPrefs setRewardInfo(UserProfileEntity.RewardInfo info) {
        if (StorageConfig.getConverter() == null) {
            throw new IllegalStateException("Can't find converter for " + this.getClass().getSimpleName() + " RewardInfo");
        }
        // Serializes with the same converter getRewardInfo reads with; the check above turns a
        // missing converter into an IllegalStateException naming this class and the field.
        editor.putString("reward_info", StorageConfig.getConverter().serialize(info));
        return this;
    }

    /**
     * Same converter rules as getRewardInfo, under the "subscription_info" key.
     */
    public UserProfileEntity.SubscriptionInfo getSubscriptionInfo(UserProfileEntity.SubscriptionInfo defValue) {
        if (StorageConfig.getConverter() == null) {
            throw new IllegalStateException("Can't find converter for " + this.getClass().getSimpleName() + " SubscriptionInfo");
        }
        if (prefs.contains("subscription_info")) {
            String json = prefs.getString("subscription_info", null);
            if (json != null) {
                return (UserProfileEntity.SubscriptionInfo) StorageConfig.getConverter().deserialize(json, UserProfileEntity.SubscriptionInfo.class);
            }
        }
        return defValue;
    }
    public UserProfileEntity.SubscriptionInfo getSubscriptionInfo() {
        return getSubscriptionInfo(null);
    }
    public UserPrefs setSubscriptionInfo(UserProfileEntity.SubscriptionInfo info) {
        if (StorageConfig.getConverter() == null) {
            throw new IllegalStateException("Can't find converter for " + this.getClass().getSimpleName() + " SubscriptionInfo");
        }
        editor.putString("subscription_info", StorageConfig.getConverter().serialize(info));
        return this;
    }

    /**
     * Defaults to false, so an unset flag reads as not allowed.
     */
    public boolean getCanUpdateGender() {
        return getCanUpdateGender(false);
    }
    public boolean getCanUpdateGender(boolean defValue) {
        if (prefs.contains("can_update_gender")) {
            return prefs.getBoolean("can_update_gender", defValue);
        }
        return defValue;
    }
    public UserPrefs setCanUpdateGender(boolean value) {
        editor.putBoolean("can_update_gender", value);
        return this;
    }

    /**
     * The listener fires after an apply changes keys in this preference object, not when setters
     * merely stage values on the editor.
     */
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public void save() {
        applyChanges();
    }

    /**
     * apply updates the in-memory values at once and writes to disk asynchronously, so no failure
     * is reported to the caller.
     */
    public void applyChanges() {
        editor.apply();
    }

    public void clearAll() {
        // clear removes every key in the file, including keys this class never exposes; because
        // the editor performs the clear before its puts, values staged earlier by setters are
        // still written afterward.
        editor.clear().apply();
    }
}
