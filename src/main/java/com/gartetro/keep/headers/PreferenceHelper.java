package com.gartetro.keep.headers;

import android.text.TextUtils;

import com.gartetro.keep.data.preference.PrefixedPreference;
import com.gartetro.keep.data.preference.PreferenceHub;

public class PreferenceHelper {

	/**
	 * @param newValue the new Value to be compared with the old one and maybe saved
	 * @param key the key of the val in Preference to be save as
	 * @return true if the new value is saved, otherwise false
	 */
	public static boolean saveIfChanged(String newValue, String key) {
		PrefixedPreference.StringPreference preference = PreferenceHub.instance.getTrainOfflineProvider().getPlanLastStore();
		// A null value is never stored and reports false.
		if (newValue == null) {
			return false;
		}
		String oldValue = preference.get(key);
		// A missing or empty stored value counts as changed, so the write happens and true is
		// returned even when newValue equals it.
		if (TextUtils.isEmpty(oldValue) || !oldValue.equals(newValue)) {
			preference.put(key, newValue);
			return true;
		}
		return false;
	}
}
