/*
 * Back-button handler that hides the soft keyboard using the clicked view's window token, then
 * finishes RefinedAppActivity.
 */
package com.prisano.qbicycle.mobile;

import android.view.View;

class RefinedAppBackListener implements View.OnClickListener {
	final RefinedAppActivity activity;

	RefinedAppBackListener(RefinedAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.hideKeyboard(view.getWindowToken());
		activity.finish();
	}

}
