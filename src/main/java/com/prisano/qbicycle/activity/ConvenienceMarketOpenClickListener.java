/*
 * Hides the soft keyboard for the tapped view's window, then toggles the market list activity's
 * popup, in that order.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class ConvenienceMarketOpenClickListener implements View.OnClickListener {

	final ConvenienceMarketListTabActivity activity;
	
	ConvenienceMarketOpenClickListener(ConvenienceMarketListTabActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v.getWindowToken());
		activity.togglePopup();
	}

}
