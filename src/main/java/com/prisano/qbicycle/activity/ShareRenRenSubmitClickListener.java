/*
 * Share-button handler that calls publish, which validates the text and then sends it or logs in
 * first.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class ShareRenRenSubmitClickListener implements View.OnClickListener {

	final ShareRenRenActivity activity;
	ShareRenRenSubmitClickListener(ShareRenRenActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.publish();
	}
}
