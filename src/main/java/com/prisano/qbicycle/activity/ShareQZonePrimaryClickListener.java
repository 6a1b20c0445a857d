package com.prisano.qbicycle.activity;

import android.view.View;

class ShareQZonePrimaryClickListener implements View.OnClickListener {

	final ShareQZoneActivity activity;
	
	ShareQZonePrimaryClickListener(ShareQZoneActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}

}
