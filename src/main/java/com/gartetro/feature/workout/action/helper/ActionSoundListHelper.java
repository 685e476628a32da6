/*
 * Builds ordered lists of audio file paths for workout voice prompts. It covers the action's own
 * audio, spoken targets and durations, ready and rest cues, and the 5-to-1 countdowns.
 * buildSoundList() returns the per-action list and also refills two shared static countdown lists,
 * which getCountSound() and getSimpleSound() later read by index. Numbers become numbered files
 * under the audio base path. Values the prompts cannot speak are replaced by the timer sound from
 * getPauseSound().
 */
package com.gartetro.feature.workout.action.helper;

import android.text.TextUtils;

import com.gartetro.keep.common.utils.StringUtils;
import com.gartetro.keep.domain.utils.file.FilePathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.gartetro.keep.training.core.audio.AudioPaths.getBasePath;
import static com.gartetro.keep.training.core.audio.AudioPaths.getBlankSoundPath;
import static com.gartetro.keep.training.core.audio.AudioPaths.getCountdownEndPath;
import static com.gartetro.keep.training.core.audio.AudioPaths.getGoPath;
import static com.gartetro.keep.training.core.audio.AudioPaths.getGoalAchievedPath;
import static com.gartetro.keep.training.core.audio.AudioPaths.getHourPath;
import static com.gartetro.keep.training.core.audio.AudioPaths.getKeepAgainPath;
import static com.gartetro.keep.training.core.audio.AudioPaths.getMinutesPath;
import static com.gartetro.keep.training.core.audio.AudioPaths.getNumber1Path;
import static com.gartetro.keep.training.core.audio.AudioPaths.getNumber2Path;
import static com.gartetro.keep.training.core.audio.AudioPaths.getNumber3Path;
import static com.gartetro.keep.training.core.audio.AudioPaths.getNumber4Path;
import static com.gartetro.keep.training.core.audio.AudioPaths.getNumber5Path;
import static com.gartetro.keep.training.core.audio.AudioPaths.getSecondsPath;
import static com.gartetro.keep.training.core.audio.AudioPaths.getTimeSoundPath;
import static com.gartetro.keep.training.core.audio.AudioPaths.getTimerSoundPath;

/**
 * 音频处理帮助类
 */
public class ActionSoundListHelper {

	/**
	 * Filled by buildSoundList() with these indexes: 0 is keep-again, 1 is blank, and 2 to 6 are
	 * the numbers five down to one. It stays null until buildSoundList() has run.
	 */
	private static List<String> countSoundList;
	/**
	 * Filled by buildSoundList() with these indexes: 0 is keep-again, and 1 to 5 are the numbers
	 * five down to one. It has no blank entry, so its indexes sit one lower than countSoundList.
	 */
	private static List<String> simpleSoundList;

	/**
	 * Returns the action audio (or a blank sound) first. For a non-free action, the target prompt
	 * follows. As a side effect it rebuilds both static countdown lists, replacing those from the
	 * previous call.
	 */
	public static List<String> buildSoundList(ActionTrainingData actionTrainingData) {
		List<String> soundList = new ArrayList<>();

		addAudioSound(soundList, actionTrainingData.getActionData().getAudio());
		if (!actionTrainingData.isFreeType()) {
			addTargetSounds(soundList, actionTrainingData);
		}

		// Build count sound list.
		countSoundList = new ArrayList<>();
		countSoundList.add(getKeepAgainPath());
		countSoundList.add(getBlankSoundPath());
		countSoundList.addAll(getDefaultSounds());

		// Build simple sound list.
		simpleSoundList = new ArrayList<>();
		simpleSoundList.add(getKeepAgainPath());
		simpleSoundList.addAll(getDefaultSounds());

		return soundList;
	}

	/**
	 * add audio sound
	 */
	private static void addAudioSound(List<String> soundList, String soundName) {
		// The action audio is used only when the name is non-empty and its temp file exists on
		// disk. Otherwise a blank sound keeps the list's first slot filled.
		if (!TextUtils.isEmpty(soundName) &&
				new File(FilePathUtils.getTempFilePath(soundName)).exists()) {
			soundList.add(FilePathUtils.getTempFilePath(soundName));
		} else {
			soundList.add(getBlankSoundPath());
		}
	}

	/**
	 * add count  or time sounds
	 */
	private static void addTargetSounds(List<String> soundList, ActionTrainingData actionTrainingData) {
		if (actionTrainingData.isCountType()) {
			soundList.addAll(buildCountSounds(actionTrainingData.getTargetValue(), true));
			// For a count target, the time sound is added after the number.
			soundList.add(getTimeSoundPath());
		} else {
			soundList.addAll(buildDurationSounds(actionTrainingData.getTargetValue()));
		}
	}

	public static List<String> getReadySounds() {
		return Arrays.asList(getNumber3Path(), getNumber2Path(), getNumber1Path(), getGoPath());
	}

	public static List<String> buildCountSounds(int count) {
		return buildCountSounds(count, false);
	}

	/**
	 * @param count        目标
	 * @param isTargetType 为 true 时超过 50 不添加任何音频
	 * @return sounds need play
	 */
	private static List<String> buildCountSounds(int count, boolean isTargetType) {
		List<String> soundList = new ArrayList<>();

		if (isTargetType) {
			// Target prompts above 50 return an empty list, so nothing is announced. Plain counts
			// above 50 get the timer sound instead.
			if (count > 50) {
				return soundList;
			}
			soundList.add(formatNumberSound(count));
			return soundList;
		}

		if (count <= 50) {
			soundList.add(formatNumberSound(count));
		} else {
			soundList.add(getPauseSound());
		}

		return soundList;
	}

	/**
	 * 将时长转化为时长音频路径。1.带分钟功能
	 *
	 * @return sounds need play
	 */
	private static List<String> buildDurationSounds(int seconds) {
		List<String> soundList = new ArrayList<>();

		// Only multiples of 10 seconds are spoken. For example, 95 gives the timer sound. 90
		// splits into 0 h, 1 min and 30 s and is spoken as minutes then seconds. 3670 gives 1 h, 1
		// min and 10 s, but seconds are dropped because hours are present.
		if (seconds % 10 == 0) {
			int hours = seconds / 3600;
			int minutes = (seconds % 3600) / 60;
			int realSeconds = seconds - (hours * 3600) - (minutes * 60);

			if (hours > 0) {
				addHours(soundList, hours);
			}

			if (minutes > 0) {
				addMinutes(soundList, minutes);
			}

			if (realSeconds > 0 && hours <= 0) { // 有小时时不播报秒
				addSeconds(soundList, realSeconds);
			}

		} else {
			soundList.add(getPauseSound());
		}

		return soundList;
	}

	/**
	 * 将时长转化为时长音频路径。1.带分钟功能
	 *
	 * @return audio duration path
	 */
	public static List<String> buildTimeSounds(int seconds) {
		ArrayList<String> soundList = new ArrayList<>();

		// Format time. e.g. 00:00:00
		int hours = seconds / 3600;
		int minutes = (seconds % 3600) / 60;
		int realSeconds = seconds - (hours * 3600) - (minutes * 60);

		// The unit is chosen by the total. Under 60 s, only multiples of 10 are spoken, so 40 is
		// spoken and 45 gives the timer sound. Under an hour, only whole minutes are spoken, so
		// 120 becomes number-two plus minutes. From an hour up, whole hours are spoken, or hours
		// plus whole minutes that are a multiple of 10. So 5400 (1 h 30 min) is spoken, while 3900
		// (1 h 5 min) gives the timer sound.
		if (seconds < 60) { // 秒
			addSecondsSounds(seconds, soundList, realSeconds);
		} else if (seconds < 60 * 60) { // 分钟
			addMinutesSounds(soundList, minutes, realSeconds);
		} else {  // 小时
			addHoursSounds(soundList, hours, minutes, realSeconds);
		}

		return soundList;
	}

	private static void addSecondsSounds(int seconds, ArrayList<String> soundList, int realSeconds) {
		if (seconds % 10 == 0) {
			addSeconds(soundList, realSeconds);
		} else {
			soundList.add(getPauseSound());
		}
	}

	private static void addMinutesSounds(ArrayList<String> soundList, int minutes, int realSeconds) {
		if (realSeconds == 0) {
			addMinutes(soundList, minutes);
		} else {
			soundList.add(getPauseSound());
		}
	}

	private static void addHoursSounds(ArrayList<String> soundList, int hours, int minutes, int realSeconds) {
		if (minutes == 0 && realSeconds == 0) {
			addHours(soundList, hours);
		} else if (minutes % 10 == 0 && realSeconds == 0) {
			addHours(soundList, hours);
			addMinutes(soundList, minutes);
		} else {
			soundList.add(getPauseSound());
		}
	}

	/**
	 * seconds sounds. e.g. 00:00:01
	 */
	private static void addSeconds(List<String> soundList, int seconds) {
		soundList.add(formatNumberSound(seconds));
		soundList.add(getSecondsPath());
	}

	/**
	 * minutes sounds. e.g. 00:01:00
	 */
	private static void addMinutes(List<String> soundList, int minutes) {
		// Two uses the dedicated number-two clip rather than the formatted number file. addHours
		// does the same.
		soundList.add(minutes == 2 ? getNumber2Path() : formatNumberSound(minutes));
		soundList.add(getMinutesPath());
	}

	/**
	 * hours sounds. e.g. 09:00:00
	 */
	private static void addHours(List<String> soundList, int hours) {
		soundList.add(hours == 2 ? getNumber2Path() : formatNumberSound(hours));
		soundList.add(getHourPath());
	}

	/**
	 * Throws if buildSoundList() has not run yet. Valid indexes are 0 to 6.
	 */
	public static String getCountSound(int index) {
		return countSoundList.get(index);
	}

	/**
	 * Valid indexes are 0 to 5. This also needs buildSoundList() to have run first.
	 */
	public static String getSimpleSound(int index) {
		return simpleSoundList.get(index);
	}

	private static List<String> getDefaultSounds() {
		List<String> soundList = new ArrayList<>();
		soundList.add(getNumber5Path());
		soundList.add(getNumber4Path());
		soundList.add(getNumber3Path());
		soundList.add(getNumber2Path());
		soundList.add(getNumber1Path());
		return soundList;
	}

	public static List<String> getRestSounds(boolean needContainCountdownEnd) {
		List<String> soundList = new ArrayList<>();

		if (needContainCountdownEnd) {
			soundList.add(getCountdownEndPath());
		}
		soundList.add(getGoalAchievedPath());

		return soundList;
	}

	public static List<String> getRestEndSounds() {
		List<String> soundList = new ArrayList<>();

		soundList.add("g_11_rest_end.mp3");

		return soundList;
	}

	/**
	 * Pads the formatted number with leading zeros: 00 below 10 and 0 below 100. So 7 gets N00
	 * before its formatted text, 42 gets N0, and 100 or more gets no padding. All of this sits
	 * under the audio base path with an .mp3 suffix.
	 */
	private static String formatNumberSound(double value) {
		String formatNumber = StringUtils.formatNumber(value);
		StringBuilder stringBuilder = new StringBuilder(getBasePath() + "N");
		if (value < 10) {
			stringBuilder.append("00");
		} else if (value < 100) {
			stringBuilder.append("0");
		}
		return stringBuilder.append(formatNumber).append(".mp3").toString();
	}

	public static String getPauseSound() {
		return getTimerSoundPath();
	}
}
