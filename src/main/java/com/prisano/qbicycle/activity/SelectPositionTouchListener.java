package com.prisano.qbicycle.activity;

import android.view.MotionEvent;
import android.view.View;

class SelectPositionTouchListener implements View.OnTouchListener {
	final SelectPositionActivity activity;

	SelectPositionTouchListener(SelectPositionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch is forwarded to the gesture detector. Returning false leaves the event unconsumed
		// for the view's own handling.
		activity.gestureDetector.onTouchEvent(event);
		return false;
	}
}
