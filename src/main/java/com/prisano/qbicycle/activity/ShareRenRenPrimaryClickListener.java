package com.prisano.qbicycle.activity;

import android.view.View;

class ShareRenRenPrimaryClickListener implements View.OnClickListener {

	final ShareRenRenActivity activity;
	ShareRenRenPrimaryClickListener(ShareRenRenActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}
