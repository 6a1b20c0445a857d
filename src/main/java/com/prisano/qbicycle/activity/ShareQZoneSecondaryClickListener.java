package com.prisano.qbicycle.activity;

import android.view.View;

class ShareQZoneSecondaryClickListener implements View.OnClickListener {

	final ShareQZoneActivity activity;
	
	ShareQZoneSecondaryClickListener(ShareQZoneActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.publish();
	}

}
