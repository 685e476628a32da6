/*
 * Collects answers from the registration flow in a private SharedPreferences file named
 * "register_temp_data" and later turns them into a UserProfileEntity. Setters write each value
 * through saveTempValue. Getters reopen the same file and read the key back with a fixed default,
 * so a value stays available across screens until clearTempData empties the file. The
 * profileSkipped flag lives only in memory and decides whether createUserProfile copies the
 * personal profile fields. Both reads and writes depend on AccountComponent.appContext being set.
 */
package com.gartetro.keep.intl.account.register.helper

import android.content.Context.MODE_PRIVATE
import com.gartetro.component.AccountComponent
import com.gartetro.keep.common.extensions.putPreference
import com.gartetro.keep.common.utils.DateUtils3
import com.gartetro.keep.common.utils.TimeConvertUtils
import com.gartetro.keep.data.model.login.UserProfileEntity
import com.gartetro.keep.domain.utils.BranchTracker

object RegisterTempDataCache {

    /**
     * Name of the preferences file used by every setter, getter and clearTempData; changing it
     * leaves data already saved under the old name unread.
     */
    private const val KEY_REGISTER_TEMP_DATA = "register_temp_data"
    // ========== 注册流程临时数据 ==========

    /**
     * 保存头像、年龄、身高、性别、体重等临时数据
     */
    // PROFILe_KEY
    private const val KEY_AVATAR = "register_avatar"
    private const val KEY_FISRT_NAME = "register_first_name"
    private const val KEY_LAST_NAME = "register_last_name"
    private const val KEY_HEIGHT = "register_height"
    private const val KEY_HEIGHT_UNIT = "register_height_unit"
    private const val KEY_WEIGHT = "register_weight"
    private const val KEY_WEIGHT_UNIT = "register_weight_unit"
    private const val KEY_GENDER = "register_gender"
    private const val KEY_BORN = "register_born"
    private const val KEY_BIRTHDAY = "register_birthday"
    // CHOICES_KEY

    private var profileSkipped: Boolean = false

    /**
     * 保存初始目标
     */
    private const val KEY_GOAL = "register_goal"

    /**
     * 保存健身规律
     */
    private const val KEY_LEVEL = "register_level"

    /**
     * 保存日常作息
     */
    private const val KEY_WORK_NATURE = "register_work_nature"

    private const val KEY_WALKING_TIME = "register_walking_time"

    private const val KEY_HOUSEWORK_TIME = "register_housework_time"

    fun setProfileSkipped(skip: Boolean) {
        profileSkipped = skip
    }

    fun isProfileSkipped() = profileSkipped


    /**
     * A null path writes nothing, so any avatar saved earlier stays in place.
     */
    fun setAvatar(path: String?) {
        path?.let { saveTempValue(KEY_AVATAR, it) }
    }

    fun setFirstAndLastName(firstName: String, lastName: String) {
        saveTempValue(KEY_FISRT_NAME, firstName)
        saveTempValue(KEY_LAST_NAME, lastName)
    }

    fun setGoal(goalId: Int) {
        saveTempValue(KEY_GOAL, goalId)
    }

    fun setLevel(level: Int) {
        saveTempValue(KEY_LEVEL, level)
    }

    fun setWorkNature(work: Int) {
        saveTempValue(KEY_WORK_NATURE, work)
    }

    fun setGender(gender: String) {
        saveTempValue(KEY_GENDER, gender)
    }

    fun setBorn(born: String) {
        saveTempValue(KEY_BORN, born)
    }

    fun setBirthday(timeInMillis: Long) {
        saveTempValue(KEY_BIRTHDAY, timeInMillis)
    }

    /**
     * Value and unit are stored as two separate strings, and getHeight and getHeightUnit read them
     * back independently, so both are replaced together here.
     */
    fun setHeight(height: String, unit: String) {
        saveTempValue(KEY_HEIGHT, height)
        saveTempValue(KEY_HEIGHT_UNIT, unit)
    }

    fun setWeight(weight: String, unit: String) {
        saveTempValue(KEY_WEIGHT, weight)
        saveTempValue(KEY_WEIGHT_UNIT, unit)
    }

    fun setWalkingTime(timeOption: Int) {
        saveTempValue(KEY_WALKING_TIME, timeOption)
    }

    fun setHouseworkTime(timeOption: Int) {
        saveTempValue(KEY_HOUSEWORK_TIME, timeOption)
    }

    /**
     * 获取offline保存的目标
     *
     */
    fun getGoal(): Int {
        // Requires appContext to be non-null; otherwise pref is null and the cast to Int fails
        // instead of returning a number. A key that was never saved returns 0.
        val pref = AccountComponent.appContext?.getSharedPreferences(
            KEY_REGISTER_TEMP_DATA,
            MODE_PRIVATE
        )
        return pref?.getInt(KEY_GOAL, 0) as Int
    }

    /**
     * 获取offline保存的健身规律
     *
     */
    fun getLevel(): Int {
        val pref = AccountComponent.appContext?.getSharedPreferences(
            KEY_REGISTER_TEMP_DATA,
            MODE_PRIVATE
        )
        return pref?.getInt(KEY_LEVEL, 0) as Int
    }

    /**
     * 获取offline保存的日常作息
     *
     */
    fun getWorkNature(): Int {
        val pref = AccountComponent.appContext?.getSharedPreferences(
            KEY_REGISTER_TEMP_DATA,
            MODE_PRIVATE
        )
        return pref?.getInt(KEY_WORK_NATURE, 0) as Int
    }

    fun getWalkingTime(): Int {
        val pref = AccountComponent.appContext?.getSharedPreferences(
            KEY_REGISTER_TEMP_DATA,
            MODE_PRIVATE
        )
        return pref?.getInt(KEY_WALKING_TIME, 0) as Int
    }

    fun getHouseworkTime(): Int {
        val pref = AccountComponent.appContext?.getSharedPreferences(
            KEY_REGISTER_TEMP_DATA,
            MODE_PRIVATE
        )
        return pref?.getInt(KEY_HOUSEWORK_TIME, 0) as Int
    }

    /**
     * Reads the born string, which is "" when never saved, and hands it to
     * TimeConvertUtils.convertLocalDate.
     */
    private fun getFormattedBorn(): String {
        val pref = AccountComponent.appContext?.getSharedPreferences(
            KEY_REGISTER_TEMP_DATA,
            MODE_PRIVATE
        )
        val born = pref?.getString(KEY_BORN, "") as String
        return TimeConvertUtils.convertLocalDate(born)
    }

    /**
     * Prefers the exact birthday millis and otherwise falls back to the formatted born string;
     * with no context available it goes straight to the fallback.
     */
    fun getBirthday(): String {
        val pref = AccountComponent.appContext?.getSharedPreferences(
            KEY_REGISTER_TEMP_DATA,
            MODE_PRIVATE
        ) ?: return getFormattedBorn()
        // -1 marks a birthday that was never saved; the check also treats 0 and any negative value
        // as unsaved.
        val time = pref.getLong(KEY_BIRTHDAY, -1L)
        if (time > 0L) {
            // Formats the stored millis as year-month-day, so a saved birthday takes priority over
            // the born field.
            return DateUtils3.formatMillis("yyyy-MM-dd", time)
        }
        // 未保存具体生日时回退到出生日期字段
        return getFormattedBorn()
    }

    // entity create

    fun createUserProfile(): UserProfileEntity {
        // Goal, level, walking time, housework time and work nature are copied on every call,
        // whether or not the profile step was skipped.
        val entity = UserProfileEntity()
        entity.goal = getGoal()
        entity.level = getLevel()
        entity.walkingTime = getWalkingTime()
        entity.hourseworkTime = getHouseworkTime()
        entity.workNature = getWorkNature()
        // When the profile step was skipped, the avatar, names, gender, birthday, height, weight,
        // units and originUserId keep whatever values a new UserProfileEntity starts with.
        if (!profileSkipped) {
            entity.avatar = getAvatar()
            entity.firstName = getFirstName()
            entity.lastName = getLastName()
            entity.gender = getGender()
            entity.birthday = getBirthday()
            entity.height = getHeight()
            entity.weight = getWeight()
            entity.weightUnit = getWeightUnit()
            entity.heightUnit = getHeightUnit()
            // Uses an empty string when BranchTracker has no data or no userId.
            entity.originUserId = BranchTracker.data?.userId ?: ""
        }
        return entity
    }

    /**
     * Removes every key in the file at once, both choices and profile values. profileSkipped is
     * not touched and needs its own setProfileSkipped call.
     */
    fun clearTempData() {
        AccountComponent.appContext?.getSharedPreferences(
            KEY_REGISTER_TEMP_DATA,
            MODE_PRIVATE
        )?.edit()?.clear()?.apply()
    }

    private fun saveTempValue(key: String, value: Any) {
        // Without an application context nothing is saved and no error is raised.
        AccountComponent.appContext?.let {
            it.putPreference(KEY_REGISTER_TEMP_DATA, key, value)
        }
    }

    /**
     * Like the other string getters, returns "" for an unsaved key and needs appContext, because a
     * null result fails the cast to String.
     */
    fun getAvatar(): String {
        return AccountComponent.appContext?.getSharedPreferences(KEY_REGISTER_TEMP_DATA,
            MODE_PRIVATE)
            ?.getString(KEY_AVATAR, "") as String
    }

    fun getFirstName(): String {
        return AccountComponent.appContext?.getSharedPreferences(KEY_REGISTER_TEMP_DATA,
            MODE_PRIVATE)
            ?.getString(KEY_FISRT_NAME, "") as String
    }

    fun getLastName(): String {
        return AccountComponent.appContext?.getSharedPreferences(KEY_REGISTER_TEMP_DATA, MODE_PRIVATE)
            ?.getString(KEY_LAST_NAME, "") as String
    }

    fun getHeight(): String {
        return AccountComponent.appContext?.getSharedPreferences(KEY_REGISTER_TEMP_DATA, MODE_PRIVATE)
            ?.getString(KEY_HEIGHT, "") as String
    }

    fun getHeightUnit(): String {
        return AccountComponent.appContext?.getSharedPreferences(KEY_REGISTER_TEMP_DATA, MODE_PRIVATE)
            ?.getString(KEY_HEIGHT_UNIT, "") as String
    }

    fun getWeight(): String {
        return AccountComponent.appContext?.getSharedPreferences(KEY_REGISTER_TEMP_DATA, MODE_PRIVATE)
            ?.getString(KEY_WEIGHT, "") as String
    }

    fun getWeightUnit(): String {
        return AccountComponent.appContext?.getSharedPreferences(KEY_REGISTER_TEMP_DATA, MODE_PRIVATE)
            ?.getString(KEY_WEIGHT_UNIT, "") as String
    }

    /**
     * Unlike the other string getters, an unsaved gender reads back as "M" rather than an empty
     * string.
     */
    fun getGender(): String {
        return AccountComponent.appContext?.getSharedPreferences(KEY_REGISTER_TEMP_DATA,
            MODE_PRIVATE)
            ?.getString(KEY_GENDER, "M") as String
    }
}
