package com.prisano.qbicycle.activity;

import android.view.View;

class PublicToiletsMapLoadClickListener implements View.OnClickListener {
	final PublicToiletsMapTabActivity activity;

	PublicToiletsMapLoadClickListener(PublicToiletsMapTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This button sets the range to 500, whatever its name says.
		activity.setRange500();
	}
}
