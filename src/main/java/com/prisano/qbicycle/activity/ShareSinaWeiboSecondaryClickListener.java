package com.prisano.qbicycle.activity;

import android.view.View;

class ShareSinaWeiboSecondaryClickListener implements View.OnClickListener {

	final ShareSinaWeiboActivity activity;
	
	ShareSinaWeiboSecondaryClickListener(ShareSinaWeiboActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.submitShare();
	}

}
