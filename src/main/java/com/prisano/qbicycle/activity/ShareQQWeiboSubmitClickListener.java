/*
 * Share-button handler that calls publish, which validates the text and sends it only when it
 * passes.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class ShareQQWeiboSubmitClickListener implements View.OnClickListener {

	final ShareQQWeiboActivity activity;
	ShareQQWeiboSubmitClickListener(ShareQQWeiboActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.publish();
	}
}
