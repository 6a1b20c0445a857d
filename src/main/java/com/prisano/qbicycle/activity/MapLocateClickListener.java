/*
 * Asks the location client for a fresh fix, setting animateOnFix to true beforehand so the flag is
 * already set when the fix arrives.
 */
package com.prisano.qbicycle.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MapLocateClickListener implements OnClickListener{
	final ConvenienceMarketMapTabActivity activity;
	
	MapLocateClickListener(ConvenienceMarketMapTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.animateOnFix = true;
		activity.locationClient.requestLocation();
		
	}

}
