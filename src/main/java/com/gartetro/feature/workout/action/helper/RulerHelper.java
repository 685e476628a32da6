/*
 * Maps a ruler mode string to one of three int constants, matching case-insensitively. An unknown
 * or null string yields -4. RulerType limits annotated ints to the three constants, at source
 * level only.
 */
package com.gartetro.feature.workout.action.helper;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 将电子尺的字符模式转换成数字标识
 */
public class RulerHelper {
	public static final int TYPE_RULER_COUNTDOWN_TIMES = 0x03;
	public static final int TYPE_RULER_TIMES = 0x01;
	public static final int TYPE_RULER_COUNTDOWN = 0x02;

	@Retention(RetentionPolicy.SOURCE)
	@IntDef({TYPE_RULER_TIMES, TYPE_RULER_COUNTDOWN, TYPE_RULER_COUNTDOWN_TIMES})
	public @interface RulerType {

	}

	public static int parseRulerType(String rulerType) {
		if ("TIMES".equalsIgnoreCase(rulerType)) {
			return TYPE_RULER_TIMES;
		}

		if ("COUNTDOWN".equalsIgnoreCase(rulerType)) {
			return TYPE_RULER_COUNTDOWN;
		}

		if ("COUNTDOWN_TIMES".equalsIgnoreCase(rulerType)) {
			return TYPE_RULER_COUNTDOWN_TIMES;
		}

		return -4;
	}
}
