/*
 * Back button on the collections screen: hides the soft keyboard for the tapped view's window,
 * then finishes the activity.
 */
package com.prisano.qbicycle.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MyCollectBackListener implements OnClickListener{
	final MyCollectActivity activity;
	MyCollectBackListener(MyCollectActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(v.getWindowToken());
		activity.finish();
	}

}
