/*
 * Click handler for the 300 range button on the toilets map; it only calls the activity's
 * setRange300.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class PublicToiletsMapRange300ClickListener implements View.OnClickListener {
	final PublicToiletsMapTabActivity activity;

	PublicToiletsMapRange300ClickListener(PublicToiletsMapTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setRange300();
	}
}
