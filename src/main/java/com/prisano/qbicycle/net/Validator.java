package com.prisano.qbicycle.net;

import android.text.TextUtils;

/**
 * Utility class for validation
 */
public abstract class Validator {
	/**
	 * Checks if all values are not empty
	 * 
	 * @param values The values need to be checked
	 */
	public static boolean allNotEmpty(String... values) {
		boolean notEmpty = false;
		// Returns false for null or no arguments, and for any null or "" element. " " passes.
		if (values == null || values.length == 0) {
			return notEmpty;
		}
		notEmpty = true;
		for (String str : values) {
			notEmpty &= !TextUtils.isEmpty(str);
		}
		return notEmpty;
	}
	
}
