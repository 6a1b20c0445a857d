/*
 * Three-item variant of the start-point dialog handler. Its extra first item resets the start to
 * my location, so text input and map picking sit one index higher than in the two-item dialog.
 * Indexes beyond 2 change nothing.
 */
package com.prisano.qbicycle.activity;

import android.content.DialogInterface;

class NavigateTabStartThreeChoiceDialogListener implements DialogInterface.OnClickListener {
	final NavigateTabActivity activity;

	NavigateTabStartThreeChoiceDialogListener(NavigateTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		// Item 0 resets the start to my location, 1 enters text input and 2 picks on the map. The
		// dialog always closes.
		if (item == 0) {
			activity.resetStartToMyLocation();
		} else if (item == 1) {
			activity.setStartInputMode();
		} else if (item == 2) {
			activity.pickStartOnMap();
		}
		dialog.cancel();
	}
}
