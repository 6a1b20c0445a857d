package com.prisano.qbicycle.activity;

import android.view.View;

class ShareQQWeiboPrimaryClickListener implements View.OnClickListener {

	final ShareQQWeiboActivity activity;
	ShareQQWeiboPrimaryClickListener(ShareQQWeiboActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}
