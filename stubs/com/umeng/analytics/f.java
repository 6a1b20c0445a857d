// Stand-in for the Umeng analytics class com.umeng.analytics.f, which the app calls under its short
// names: a(Context) = session pause, b(Context) = session resume, a(String) = page start,
// b(String) = page end, d(boolean) and d(Context) = start-up settings. Nothing is collected or sent;
// every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class f {

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void a(String page) {
	}

	public static void b(String page) {
	}

	public static void d(boolean on) {
	}

	public static void d(Context context) {
	}
}
