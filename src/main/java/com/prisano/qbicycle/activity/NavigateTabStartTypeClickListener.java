/*
 * Forwards a click on the start-type control to NavigateTabActivity, which hides the keyboard and
 * shows the dialog for choosing the start point.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class NavigateTabStartTypeClickListener implements View.OnClickListener {
	final NavigateTabActivity activity;

	NavigateTabStartTypeClickListener(NavigateTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v.getWindowToken());
		// The start type button opens the start-point choice dialog after hiding the keyboard.
		activity.showStartTypeDialog();
	}
}
