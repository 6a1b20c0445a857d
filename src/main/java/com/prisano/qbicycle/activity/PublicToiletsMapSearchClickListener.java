package com.prisano.qbicycle.activity;

import android.view.View;

class PublicToiletsMapSearchClickListener implements View.OnClickListener {
	final PublicToiletsMapTabActivity activity;

	PublicToiletsMapSearchClickListener(PublicToiletsMapTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This button sets the range to 300, whatever its name says.
		activity.setRange300();
	}
}
