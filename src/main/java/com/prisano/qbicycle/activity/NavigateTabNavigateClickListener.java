/*
 * Click handler bound to NavigateTabActivity. It passes the clicked view's window token to
 * hideKeyboard, then calls startNavigation.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class NavigateTabNavigateClickListener implements View.OnClickListener {
	final NavigateTabActivity activity;

	NavigateTabNavigateClickListener(NavigateTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v.getWindowToken());
		// The keyboard is hidden before navigation starts.
		activity.startNavigation();
	}
}
