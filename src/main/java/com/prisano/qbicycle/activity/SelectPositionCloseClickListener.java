/*
 * Click handler for the close button on the position picker; it finishes the activity.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class SelectPositionCloseClickListener implements View.OnClickListener {
	final SelectPositionActivity activity;

	SelectPositionCloseClickListener(SelectPositionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
