/*
 * Handles the back button of the convenience-market list. It hides the soft keyboard first, then
 * closes the activity that hosts this one if there is one, and otherwise closes the list activity
 * itself.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.view.View;

class ConvenienceMarketBackClickListener implements View.OnClickListener {

	final ConvenienceMarketListTabActivity activity;
	
	ConvenienceMarketBackClickListener(ConvenienceMarketListTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.hideKeyboard(v.getWindowToken());
		// getParent is non-null only when this activity is embedded in another, and then the whole
		// container closes.
		Activity parent = this.activity.getParent();
		if (parent != null) {
			parent.finish();
		} else {
			this.activity.finish();
		}
	}

}
