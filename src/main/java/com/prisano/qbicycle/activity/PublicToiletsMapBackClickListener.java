/*
 * Handles the back button on the toilets map tab by hiding the keyboard and then finishing the
 * screen.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.view.View;

class PublicToiletsMapBackClickListener implements View.OnClickListener {
	final PublicToiletsMapTabActivity activity;

	PublicToiletsMapBackClickListener(PublicToiletsMapTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v.getWindowToken());
		Activity parent = activity.getParent();
		// A hosted tab closes its parent activity; without a parent the map tab finishes itself.
		if (parent != null) {
			parent.finish();
		} else {
			activity.finish();
		}
	}
}
