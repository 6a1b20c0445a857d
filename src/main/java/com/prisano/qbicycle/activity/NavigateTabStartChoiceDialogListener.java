/*
 * Handles a choice from the two-item start-point dialog by forwarding it to the matching
 * NavigateTabActivity method. An index other than 0 or 1 changes nothing on the activity.
 */
package com.prisano.qbicycle.activity;

import android.content.DialogInterface;

class NavigateTabStartChoiceDialogListener implements DialogInterface.OnClickListener {
	final NavigateTabActivity activity;

	NavigateTabStartChoiceDialogListener(NavigateTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		// Item 0 enters start text input and item 1 picks the start on the map. Any item closes
		// the dialog.
		if (item == 0) {
			activity.setStartInputMode();
		} else if (item == 1) {
			activity.pickStartOnMap();
		}
		dialog.cancel();
	}
}
