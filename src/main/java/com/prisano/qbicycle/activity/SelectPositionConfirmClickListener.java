package com.prisano.qbicycle.activity;

import android.view.View;

class SelectPositionConfirmClickListener implements View.OnClickListener {
	final SelectPositionActivity activity;

	SelectPositionConfirmClickListener(SelectPositionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The selected position is confirmed by the activity itself.
		activity.confirmPosition();
	}
}
