/*
 * Handles the locate button on the toilets map by flagging that the next fix should animate the
 * map, resetting the centre point to 0,0 and requesting a location.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

class PublicToiletsLocateClickListener implements View.OnClickListener {
	final PublicToiletsMapTabActivity activity;

	PublicToiletsLocateClickListener(PublicToiletsMapTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.animateOnFix = true;
		activity.centerPoint = new GeoPoint(0, 0);
		activity.locationClient.requestLocation();
	}
}
