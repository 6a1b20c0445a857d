/*
 * Passes a tap on a search result row, with its position and id, to the search tab's
 * onStationPicked after hiding the keyboard.
 */
package com.prisano.qbicycle.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchTabItemClickListener implements AdapterView.OnItemClickListener {
	final SearchTabActivity activity;

	SearchTabItemClickListener(SearchTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Hides the keyboard using both the list's and the tapped row's window token first.
		activity.hideKeyboard(parent.getWindowToken());
		activity.hideKeyboard(view.getWindowToken());
		activity.onStationPicked(position, id);
	}
}
