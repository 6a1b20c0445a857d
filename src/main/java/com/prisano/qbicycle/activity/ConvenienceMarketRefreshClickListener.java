package com.prisano.qbicycle.activity;

import android.view.View;

class ConvenienceMarketRefreshClickListener implements View.OnClickListener {

	final ConvenienceMarketListTabActivity activity;
	
	ConvenienceMarketRefreshClickListener(ConvenienceMarketListTabActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.hideKeyboard(v.getWindowToken());
		this.activity.togglePopup();
	}

}
