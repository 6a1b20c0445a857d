/*
 * Clear-collects click handler for MyCollectActivity. It hides the keyboard using the clicked
 * view's window token, then asks the activity to confirm the clear.
 */
package com.prisano.qbicycle.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MyCollectClearListener implements OnClickListener{
	final MyCollectActivity activity;
	MyCollectClearListener(MyCollectActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v.getWindowToken());
		activity.confirmClearCollects();
	}

}
