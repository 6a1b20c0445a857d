package com.prisano.qbicycle.activity;

import android.view.View;

class ShareQQSecondaryClickListener implements View.OnClickListener {

	final ShareQQActivity activity;
	
	ShareQQSecondaryClickListener(ShareQQActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.submitShare();
	}

}
