package com.prisano.qbicycle.activity;

import android.view.View;

class NavigateTabFirstClickListener implements View.OnClickListener {
	final NavigateTabActivity activity;

	NavigateTabFirstClickListener(NavigateTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v.getWindowToken());
		// The first button opens the end-point choice dialog after hiding the keyboard.
		activity.showEndTypeDialog();
	}
}
