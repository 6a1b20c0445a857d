/*
 * Back-button handler for the RenRen share screen. It calls closeActivity, which finishes the
 * activity.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class ShareRenRenCloseClickListener implements View.OnClickListener {

	final ShareRenRenActivity activity;
	ShareRenRenCloseClickListener(ShareRenRenActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}
