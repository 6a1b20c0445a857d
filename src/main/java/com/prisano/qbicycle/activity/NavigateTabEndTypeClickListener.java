/*
 * Forwards a click on the end-type control to NavigateTabActivity, which hides the keyboard and
 * shows the dialog for choosing the end point.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class NavigateTabEndTypeClickListener implements View.OnClickListener {
	final NavigateTabActivity activity;

	NavigateTabEndTypeClickListener(NavigateTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v.getWindowToken());
		// The end type button opens the end-point choice dialog after hiding the keyboard.
		activity.showEndTypeDialog();
	}
}
