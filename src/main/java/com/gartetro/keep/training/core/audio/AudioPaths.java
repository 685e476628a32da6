/*
 * Builds paths to the training voice clips by appending fixed file names to one base directory
 * chosen by language. setLanguage must run first. Until it does, basePath is null and every getter
 * returns a string beginning with "null". The base is a single static field, so a language change
 * affects every path built afterwards anywhere in the process. The getters only build strings and
 * never check that a file exists.
 */
package com.gartetro.keep.training.core.audio;

import com.gartetro.keep.domain.utils.file.FilePathUtils;

public class AudioPaths {

    /**
     * Written only by setLanguage, with no synchronization.
     */
    private static String basePath;

    public static String getBasePath() {
        return basePath;
    }

    /**
     * lang is passed straight to FilePathUtils. The getters add no separator, so the returned base
     * must end with one for the paths to be usable.
     */
    public static void setLanguage(int lang) {
        basePath = FilePathUtils.getAudioFilePath(lang);
    }

    public static String getTimerSoundPath() {
        return basePath + "Etimer.mp3";
    }

    /**
     * Returns the same file as getSilencePath.
     */
    public static String getBlankSoundPath() {
        return basePath + "Eblank.mp3";
    }

    /**
     * The group and motion getters are package-private, for use by audio classes such as
     * VoicePlaylist.
     */
    static String getFirstGroupPath() {
        return basePath + "Efirst_group.mp3";
    }

    static String getSecondGroupPath() {
        return basePath + "Esecond_group.mp3";
    }

    static String getThirdGroupPath() {
        return basePath + "Ethird_group.mp3";
    }

    static String getFourthGroupPath() {
        return basePath + "Eforth_group.mp3";
    }

    static String getFifthGroupPath() {
        return basePath + "Efifth_group.mp3";
    }

    static String getLastGroupPath() {
        return basePath + "Eg_15_last_group.mp3";
    }

    static String getPerGroupPath() {
        return basePath + "Eper_group.mp3";
    }

    static String getOneGroupPath() {
        return basePath + "Eone_group.mp3";
    }

    static String getTwoGroupPath() {
        return basePath + "Etwo_group.mp3";
    }

    static String getThreeGroupPath() {
        return basePath + "Ethree_group.mp3";
    }

    static String getFourGroupPath() {
        return basePath + "Efour_group.mp3";
    }

    static String getFiveGroupPath() {
        return basePath + "Efive_group.mp3";
    }

    public static String getGoPath() {
        return basePath + "Eg_9_go.mp3";
    }

    static String getFirstMotionPath() {
        return basePath + "Eg_2_first_motion.mp3";
    }

    static String getLastMotionPath() {
        return basePath + "Eg_14_last_motion.mp3";
    }

    static String getNextMotionPath() {
        return basePath + "Eg_13_next_motion.mp3";
    }

    /**
     * Same file as getBlankSoundPath.
     */
    static String getSilencePath() {
        return basePath + "Eblank.mp3";
    }

    public static String getHourPath() {
        return basePath + "Ehour.mp3";
    }

    public static String getMinutesPath() {
        return basePath + "Eminutes.mp3";
    }

    public static String getSecondsPath() {
        return basePath + "Eseconds.mp3";
    }

    public static String getTimeSoundPath() {
        return basePath + "Eg_6_time.mp3";
    }

    public static String getWellDonePath() {
        return basePath + "Eg_16_well_done.mp3";
    }

    public static String getTakeRestPath() {
        return basePath + "Eg_10_take_a_rest.mp3";
    }

    public static String getRestEndPath() {
        return basePath + "Eg_11_rest_end.mp3";
    }

    public static String getKeep5SecondPath() {
        return basePath + "Ekeep5second.mp3";
    }

    public static String getCountdownEndPath() {
        return basePath + "Ecountdownend.mp3";
    }

    public static String getRemainPath() {
        return basePath + "Eremain.mp3";
    }

    public static String getKeepAgainPath() {
        return basePath + "Ekeepagain.mp3";
    }

    public static String getGoalAchievedPath() {
        return basePath + "Egoal_achieved.mp3";
    }

    public static String getGoalHalfAchievedPath() {
        return basePath + "Egoal_half_achieved.mp3";
    }

    /**
     * Number clips use three-digit zero-padded names, so count 1 maps to N001.mp3 and count 5 to
     * N005.mp3.
     */
    public static String getNumber1Path() {
        return basePath + "N001.mp3";
    }

    public static String getNumber2Path() {
        return basePath + "N002.mp3";
    }

    public static String getNumber3Path() {
        return basePath + "N003.mp3";
    }

    public static String getNumber4Path() {
        return basePath + "N004.mp3";
    }

    public static String getNumber5Path() {
        return basePath + "N005.mp3";
    }

}
