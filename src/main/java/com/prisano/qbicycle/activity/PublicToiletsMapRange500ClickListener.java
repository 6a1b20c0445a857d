/*
 * Click handler for the 500 range button on the toilets map; it only calls the activity's
 * setRange500.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class PublicToiletsMapRange500ClickListener implements View.OnClickListener {
	final PublicToiletsMapTabActivity activity;

	PublicToiletsMapRange500ClickListener(PublicToiletsMapTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setRange500();
	}
}
