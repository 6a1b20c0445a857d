/*
 * Shows a long-duration toast, from either literal text or a string resource id; the call must be
 * made on a thread with a Looper, normally the UI thread.
 */
package com.prisano.qbicycle.net;

import android.content.Context;
import android.widget.Toast;

/**
 * Utility class for simple toast showing
 */
public class ToastUtil {
	
	public static void showToast(final Context context, final String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	public static void showToastResId(final Context context, final int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}
}
