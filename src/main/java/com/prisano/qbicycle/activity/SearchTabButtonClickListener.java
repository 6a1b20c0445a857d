/*
 * Click handler for the search tab's search button; it only calls the activity's search method.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class SearchTabButtonClickListener implements View.OnClickListener {
	final SearchTabActivity activity;

	SearchTabButtonClickListener(SearchTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.search();
	}
}
