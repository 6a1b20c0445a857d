/*
 * Three-item variant of the end-point dialog handler. Its extra first item resets the end to my
 * location, so text input and map picking sit one index higher than in the two-item dialog.
 * Indexes beyond 2 change nothing.
 */
package com.prisano.qbicycle.activity;

import android.content.DialogInterface;

class NavigateTabEndThreeChoiceDialogListener implements DialogInterface.OnClickListener {
	final NavigateTabActivity activity;

	NavigateTabEndThreeChoiceDialogListener(NavigateTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		// Item 0 resets the end to my location, 1 enters text input and 2 picks on the map. The
		// dialog always closes.
		if (item == 0) {
			activity.resetEndToMyLocation();
		} else if (item == 1) {
			activity.setEndInputMode();
		} else if (item == 2) {
			activity.pickEndOnMap();
		}
		dialog.cancel();
	}
}
