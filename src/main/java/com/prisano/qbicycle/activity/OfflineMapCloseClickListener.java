package com.prisano.qbicycle.activity;

import android.view.View;

class OfflineMapCloseClickListener implements View.OnClickListener {
	final OfflineMapActivity activity;

	OfflineMapCloseClickListener(OfflineMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden while the window still exists, before the activity finishes.
		activity.hideKeyboard(v.getWindowToken());
		activity.finish();
	}
}
