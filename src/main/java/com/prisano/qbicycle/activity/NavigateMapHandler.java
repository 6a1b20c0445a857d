/*
 * Dispatches messages to NavigateMapTabActivity by what code: MSG_START_SEARCH runs geocodeStart,
 * MSG_END_SEARCH runs geocodeEnd, MSG_ROUTE_READY runs searchWalkingRoute, and other codes are
 * ignored.
 */
package com.prisano.qbicycle.activity;

import android.os.Handler;
import android.os.Message;

class NavigateMapHandler extends Handler {

	final NavigateMapTabActivity activity;
	
	NavigateMapHandler(NavigateMapTabActivity aActivity) {
		// The no-argument Handler constructor binds to the constructing thread's looper, so the
		// activity methods run on that thread.
		super();
		activity = aActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case NavigateMapTabActivity.MSG_START_SEARCH:
			activity.geocodeStart();
			break;
		case NavigateMapTabActivity.MSG_END_SEARCH:
			activity.geocodeEnd();
			break;
		case NavigateMapTabActivity.MSG_ROUTE_READY:
			activity.searchWalkingRoute();
		default:
			break;
		}
	}
}
