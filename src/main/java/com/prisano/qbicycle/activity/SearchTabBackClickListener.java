/*
 * Handles the search tab's back button by hiding the keyboard and then closing the screen.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.view.View;

class SearchTabBackClickListener implements View.OnClickListener {
	final SearchTabActivity activity;

	SearchTabBackClickListener(SearchTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.hideKeyboard(view.getWindowToken());
		Activity parent = activity.getParent();
		// When the tab has a parent, the parent is finished; otherwise the search tab finishes
		// itself.
		if (parent != null) {
			parent.finish();
		} else {
			activity.finish();
		}
	}
}
