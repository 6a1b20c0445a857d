/*
 * Handles a view's click by calling closeActivity on the ShareQQActivity given at construction.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class ShareQQCloseClickListener implements View.OnClickListener {

	/**
	 * Set once in the constructor; each click goes to this same activity.
	 */
	final ShareQQActivity activity;
	
	ShareQQCloseClickListener(ShareQQActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}

}
