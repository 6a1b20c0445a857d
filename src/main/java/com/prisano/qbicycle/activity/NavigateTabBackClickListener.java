/*
 * Handles the navigate tab's back button by hiding the keyboard and then finishing the screen.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.view.View;

class NavigateTabBackClickListener implements View.OnClickListener {
	final NavigateTabActivity activity;

	NavigateTabBackClickListener(NavigateTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v.getWindowToken());
		Activity parent = activity.getParent();
		// When the tab sits inside a parent, the parent is finished; otherwise the tab activity
		// finishes itself.
		if (parent != null) {
			parent.finish();
		} else {
			activity.finish();
		}
	}
}
