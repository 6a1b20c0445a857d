package com.prisano.qbicycle.activity;

import android.view.View;

class ShareSinaWeiboPrimaryClickListener implements View.OnClickListener {

	final ShareSinaWeiboActivity activity;
	
	ShareSinaWeiboPrimaryClickListener(ShareSinaWeiboActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}

}
