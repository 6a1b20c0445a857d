/*
 * Back-button click handler: a click just finishes SheQuMainActivity, with no other cleanup.
 */
package com.prisano.qbicycle.mobile;

import android.view.View;

class SheQuBackListener implements View.OnClickListener {
	final SheQuMainActivity activity;

	SheQuBackListener(SheQuMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
