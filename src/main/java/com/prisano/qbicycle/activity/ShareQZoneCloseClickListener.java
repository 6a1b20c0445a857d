/*
 * Back-button handler for the QZone share screen. It calls closeActivity, which finishes the
 * activity.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class ShareQZoneCloseClickListener implements View.OnClickListener {

	final ShareQZoneActivity activity;
	
	ShareQZoneCloseClickListener(ShareQZoneActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}

}
