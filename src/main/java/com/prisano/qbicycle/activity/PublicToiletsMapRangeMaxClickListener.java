package com.prisano.qbicycle.activity;

import android.view.View;

class PublicToiletsMapRangeMaxClickListener implements View.OnClickListener {
	final PublicToiletsMapTabActivity activity;

	PublicToiletsMapRangeMaxClickListener(PublicToiletsMapTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setRangeMax();
	}
}
