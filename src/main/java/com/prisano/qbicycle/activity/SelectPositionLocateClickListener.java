package com.prisano.qbicycle.activity;

import android.view.View;

class SelectPositionLocateClickListener implements View.OnClickListener {
	final SelectPositionActivity activity;

	SelectPositionLocateClickListener(SelectPositionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The locate button centres the map on the user's current location.
		activity.locateMe();
	}
}
