package com.prisano.qbicycle.activity;

import android.view.View;

class ConvenienceMarketListBackClickListener implements View.OnClickListener {
	final ConvenienceMarketListTabActivity activity;

	ConvenienceMarketListBackClickListener(
			ConvenienceMarketListTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.hideKeyboard(view.getWindowToken());
		// This back button toggles the popup instead of closing the activity.
		activity.togglePopup();
	}
}
