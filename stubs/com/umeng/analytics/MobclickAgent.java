// Stand-in for the Umeng analytics MobclickAgent (com.umeng.analytics): page and session tracking.
// Nothing is collected or sent; every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/**
	 * Umeng times until onPageEnd; nothing here.
	 */
	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
