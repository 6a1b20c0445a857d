/*
 * Back-button handler for the QQ Weibo share screen. It only calls closeActivity, which finishes
 * the activity.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class ShareQQWeiboCloseClickListener implements View.OnClickListener {

	final ShareQQWeiboActivity activity;
	ShareQQWeiboCloseClickListener(ShareQQWeiboActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}
