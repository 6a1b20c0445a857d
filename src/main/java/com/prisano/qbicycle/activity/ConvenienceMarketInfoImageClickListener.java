/*
 * Click handler for the info image. It behaves like the info-text listener: it hides the keyboard
 * through the clicked view's window token, then toggles the activity's popup.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class ConvenienceMarketInfoImageClickListener implements View.OnClickListener {

	final ConvenienceMarketListTabActivity activity;
	
	ConvenienceMarketInfoImageClickListener(ConvenienceMarketListTabActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.hideKeyboard(v.getWindowToken());
		this.activity.togglePopup();
	}

}
