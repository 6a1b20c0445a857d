/*
 * Passes a tap on a toilets list row, with its position and id, to the list tab activity after
 * hiding the keyboard.
 */
package com.prisano.qbicycle.activity;

import android.view.View;
import android.widget.AdapterView;

class PublicToiletsListItemClickListener implements AdapterView.OnItemClickListener {
	final PublicToiletsListTabActivity activity;

	PublicToiletsListItemClickListener(PublicToiletsListTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Uses both the list's and the tapped row's window token to hide the keyboard before the
		// click is handled.
		activity.hideKeyboard(parent.getWindowToken());
		activity.hideKeyboard(view.getWindowToken());
		activity.onItemClicked(position, id);
	}
}
