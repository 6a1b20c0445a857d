package com.prisano.qbicycle.activity;

import android.view.View;

class SelectPositionConfirmClickListener implements View.OnClickListener {
	final SelectPositionActivity activity;

	SelectPositionConfirmClickListener(SelectPositionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The locate button centres the map on the user's current location.
		activity.locateMe();
	}
}
