package com.prisano.qbicycle.activity;

import android.os.Handler;
import android.os.Message;

class NavigateMapHandler extends Handler {

	final NavigateMapTabActivity activity;
	
	NavigateMapHandler(NavigateMapTabActivity aActivity) {
		super();
		activity = aActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			activity.geocodeStart();
			break;
		case 102:
			activity.geocodeEnd();
			break;
		case 201:
			activity.searchWalkingRoute();
		default:
			break;
		}
	}
}
