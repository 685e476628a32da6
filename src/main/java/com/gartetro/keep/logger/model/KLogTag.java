/*
 * Shared tag strings for logging calls, kept as constants so that the same text groups related
 * entries in stored logs. The first seven values equal their constant names, and the rest are
 * lower-case with underscores. Changing a value changes the tag saved with new entries, so older
 * and newer rows will not match.
 */
package com.gartetro.keep.logger.model;

public class KLogTag {

    public final static String LOGIN_LOGOUT = "LOGIN_LOGOUT";
    public final static String APPLICATION_LIFECYCLE = "APPLICATION_LIFECYCLE";
    public final static String ACTIVITY_LIFECYCLE = "ACTIVITY_LIFECYCLE";
    public final static String FRAGMENT_LIFECYCLE = "FRAGMENT_LIFECYCLE";
    public final static String DAEMON_SERVICE = "DAEMON_SERVICE";
    public final static String COMMON_HEADER = "COMMON_HEADER";
    public final static String REST_API = "REST_API";

    public static final String OUTDOOR_DAILY_STEP = "outdoor_daily_step";
    public static final String OUTDOOR_UI = "outdoor_ui";
    public static final String OUTDOOR_ASSERT_NULL = "outdoor_assert_null";
    public static final String OUTDOOR_UPLOAD = "outdoor_upload";
    public static final String OUTDOOR_SOUND = "outdoor_sound";
    public static final String SU_DRAFT = "su_draft";
}
