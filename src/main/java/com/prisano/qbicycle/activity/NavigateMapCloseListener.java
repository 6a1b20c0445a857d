/*
 * Click handler that calls hideKeyboard with the clicked view's window token, then finishes the
 * parent activity when one exists, or NavigateMapTabActivity itself otherwise.
 */
package com.prisano.qbicycle.activity;

import android.app.Activity;
import android.view.View;

class NavigateMapCloseListener implements View.OnClickListener {

	final NavigateMapTabActivity activity;
	
	NavigateMapCloseListener(NavigateMapTabActivity aActivity) {
		activity = aActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v.getWindowToken());
		Activity parentActivity = activity.getParent();
		if (null != parentActivity) {
			parentActivity.finish();
		} else {
			activity.finish();
		}
	}

}
