package com.prisano.qbicycle.activity;

import android.view.View;

class ShareRenRenSecondaryClickListener implements View.OnClickListener {

	final ShareRenRenActivity activity;
	ShareRenRenSecondaryClickListener(ShareRenRenActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.publish();
	}
}
