package com.prisano.qbicycle.activity;

import android.view.View;

class NavigateTabSecondClickListener implements View.OnClickListener {
	final NavigateTabActivity activity;

	NavigateTabSecondClickListener(NavigateTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v.getWindowToken());
		// The second button opens the start-point choice dialog after hiding the keyboard.
		activity.showStartTypeDialog();
	}
}
