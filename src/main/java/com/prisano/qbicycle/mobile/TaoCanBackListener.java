/*
 * Back-button click handler: a click just finishes TaoCanListDataActivity, with no other cleanup.
 */
package com.prisano.qbicycle.mobile;

import android.view.View;

class TaoCanBackListener implements View.OnClickListener {
	final TaoCanListDataActivity activity;

	TaoCanBackListener(TaoCanListDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
