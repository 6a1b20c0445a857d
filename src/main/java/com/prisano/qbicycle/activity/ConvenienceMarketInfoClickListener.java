/*
 * Click handler for the convenience-market info text. It passes the clicked view's window token to
 * the activity's hideKeyboard before the popup is toggled.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class ConvenienceMarketInfoClickListener implements View.OnClickListener {
	final ConvenienceMarketListTabActivity activity;

	ConvenienceMarketInfoClickListener(
			ConvenienceMarketListTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.hideKeyboard(view.getWindowToken());
		// The info text toggles the popup.
		activity.togglePopup();
	}
}
