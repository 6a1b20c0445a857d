package com.prisano.qbicycle.activity;

import android.view.View;

class ShareQQPrimaryClickListener implements View.OnClickListener {

	final ShareQQActivity activity;
	
	ShareQQPrimaryClickListener(ShareQQActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}

}
