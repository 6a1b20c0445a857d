/*
 * Closes the feedback screen when its close control is tapped, by finishing the activity passed
 * in.
 */
package com.prisano.qbicycle.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FeedBackCloseListener implements OnClickListener{
	final FeedBackActivity activity;
	
	FeedBackCloseListener(FeedBackActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
