/*
 * Back button on the market map tab: hides the keyboard, then finishes the hosting parent activity
 * if there is one, otherwise the map activity itself.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

class MapBackClickListener implements OnClickListener{
	final ConvenienceMarketMapTabActivity activity;
	
	MapBackClickListener(ConvenienceMarketMapTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v.getWindowToken());
		Activity parent = activity.getParent();
		if(parent != null){
			parent.finish();
		}else{
			activity.finish();
		}
		
	}

}
