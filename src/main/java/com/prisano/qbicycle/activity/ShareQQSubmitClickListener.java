package com.prisano.qbicycle.activity;

import android.view.View;

class ShareQQSubmitClickListener implements View.OnClickListener {

	final ShareQQActivity activity;
	
	ShareQQSubmitClickListener(ShareQQActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.submitShare();
	}

}
