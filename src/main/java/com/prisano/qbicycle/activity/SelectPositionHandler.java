package com.prisano.qbicycle.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class SelectPositionHandler extends Handler {
	final SelectPositionActivity activity;

	SelectPositionHandler(SelectPositionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Null messages, and messages with no data bundle, are dropped.
		if (msg == null) {
			return;
		}
		// Only REQUEST_SELECT_POSITION is handled. A missing longitude or latitude in the bundle reads as 0.0.
		switch (msg.what) {
		// a position was selected
		case SelectPositionActivity.REQUEST_SELECT_POSITION:
			Bundle bundle = msg.getData();
			if (bundle == null) {
				return;
			}
			activity.finishWithResult(
					bundle.getString("city"),
					bundle.getString("address"),
					bundle.getDouble("longitude"),
					bundle.getDouble("latitude"));
			break;
		}
	}
}
