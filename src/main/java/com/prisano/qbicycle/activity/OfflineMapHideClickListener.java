package com.prisano.qbicycle.activity;

import android.view.View;

class OfflineMapHideClickListener implements View.OnClickListener {
	final OfflineMapActivity activity;

	OfflineMapHideClickListener(OfflineMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Turns offline map use off. The show listener turns it back on.
		activity.setUseOfflineMap(false);
	}
}
