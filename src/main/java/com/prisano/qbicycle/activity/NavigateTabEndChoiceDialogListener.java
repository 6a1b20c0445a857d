/*
 * Handles a choice from the two-item end-point dialog by forwarding it to the matching
 * NavigateTabActivity method. An index other than 0 or 1 changes nothing on the activity.
 */
package com.prisano.qbicycle.activity;

import android.content.DialogInterface;

class NavigateTabEndChoiceDialogListener implements DialogInterface.OnClickListener {
	final NavigateTabActivity activity;

	NavigateTabEndChoiceDialogListener(NavigateTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		// Item 0 enters end text input and item 1 picks the end on the map. Any item closes the
		// dialog.
		if (item == 0) {
			activity.setEndInputMode();
		} else if (item == 1) {
			activity.pickEndOnMap();
		}
		dialog.cancel();
	}
}
