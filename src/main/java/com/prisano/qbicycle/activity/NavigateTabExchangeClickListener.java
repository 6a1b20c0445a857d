/*
 * Click handler bound to NavigateTabActivity. It passes the clicked view's window token to
 * hideKeyboard and then calls swapNodes.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class NavigateTabExchangeClickListener implements View.OnClickListener {
	final NavigateTabActivity activity;

	NavigateTabExchangeClickListener(NavigateTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v.getWindowToken());
		// The keyboard is hidden before the activity swaps its nodes.
		activity.swapNodes();
	}
}
