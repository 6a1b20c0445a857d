package com.prisano.qbicycle.activity;

import android.view.View;

class PublicToiletsMapClearClickListener implements View.OnClickListener {
	final PublicToiletsMapTabActivity activity;

	PublicToiletsMapClearClickListener(PublicToiletsMapTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This button sets the range to its maximum, whatever its name says.
		activity.setRangeMax();
	}
}
