// Stand-in for the Baidu map SDK's BMapManager (com.baidu.mapapi). There is no key server here:
// init always succeeds and reports, posted to the main thread, that the key was accepted
// (onGetPermissionState(0)), as a working service does. No network state is reported, since a
// working network raises no error.
package com.baidu.mapapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BMapManager {

	private final Context context;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(final MKGeneralListener listener) {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onGetPermissionState(0);
				}
			});
		}
		return true;
	}
}
