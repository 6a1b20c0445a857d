/*
 * Passes a tap on a route list row to the route tab activity, with the row position and id, after
 * hiding the keyboard.
 */
package com.prisano.qbicycle.activity;

import android.view.View;
import android.widget.AdapterView;

class NavigateRouteItemClickListener implements AdapterView.OnItemClickListener {
	final NavigateRouteTabActivity activity;

	NavigateRouteItemClickListener(NavigateRouteTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Hides the keyboard using both the list's and the tapped row's window token before the
		// click is handled.
		activity.hideKeyboard(parent.getWindowToken());
		activity.hideKeyboard(view.getWindowToken());
		activity.onRouteItemClick(position, id);
	}
}
