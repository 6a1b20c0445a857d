package com.prisano.qbicycle.activity;

import android.view.View;

class ShareQQWeiboSecondaryClickListener implements View.OnClickListener {

	final ShareQQWeiboActivity activity;
	ShareQQWeiboSecondaryClickListener(ShareQQWeiboActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.publish();
	}
}
