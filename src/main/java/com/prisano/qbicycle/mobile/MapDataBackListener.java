/*
 * Back-button handler for MapDataActivity that finishes the hosting parent activity when one
 * exists, so the whole screen closes, and otherwise finishes the activity itself.
 */
package com.prisano.qbicycle.mobile;

import android.app.Activity;
import android.view.View;

class MapDataBackListener implements View.OnClickListener {
	final MapDataActivity activity;

	MapDataBackListener(MapDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Activity parent = activity.getParent();
		if (parent != null) {
			parent.finish();
		} else {
			activity.finish();
		}
	}
}
