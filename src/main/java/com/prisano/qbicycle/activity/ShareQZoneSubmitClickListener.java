/*
 * Share-button handler for the QZone screen. It calls the inherited publish, which validates and
 * then sends.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class ShareQZoneSubmitClickListener implements View.OnClickListener {

	final ShareQZoneActivity activity;
	
	ShareQZoneSubmitClickListener(ShareQZoneActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.publish();
	}

}
