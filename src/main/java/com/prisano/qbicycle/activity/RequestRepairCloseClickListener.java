/*
 * Click handler for the repair request close button; it finishes the activity, so the entered form
 * data is discarded.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class RequestRepairCloseClickListener implements View.OnClickListener {
	final RequestRepairActivity activity;

	RequestRepairCloseClickListener(RequestRepairActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
