package com.prisano.qbicycle.activity;

import android.view.View;

class OfflineMapShowClickListener implements View.OnClickListener {
	final OfflineMapActivity activity;

	OfflineMapShowClickListener(OfflineMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Turns offline map use on. The hide listener turns it back off.
		activity.setUseOfflineMap(true);
	}
}
