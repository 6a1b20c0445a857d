/*
 * Back-button click handler: a click just finishes SheQuNewsListActivity, with no other cleanup.
 */
package com.prisano.qbicycle.mobile;

import android.view.View;

class SheQuNewsListBackListener implements View.OnClickListener {
	final SheQuNewsListActivity activity;

	SheQuNewsListBackListener(SheQuNewsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
