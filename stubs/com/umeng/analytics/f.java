// Stand-in for the Umeng analytics class com.umeng.analytics.f, which the app calls at start-up under
// its short names d(boolean) and d(Context); nothing here shows their real names. Nothing is
// collected or sent; every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class f {

	public static void d(boolean on) {
	}

	public static void d(Context context) {
	}
}
