/*
 * Click handler for the toilets map refresh button; it only calls the activity's
 * updateCenterFromMap.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class PublicToiletsMapRefreshClickListener implements View.OnClickListener {
	final PublicToiletsMapTabActivity activity;

	PublicToiletsMapRefreshClickListener(PublicToiletsMapTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateCenterFromMap();
	}
}
