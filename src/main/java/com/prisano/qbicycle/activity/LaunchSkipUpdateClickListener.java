/*
 * Dialog button handler for ___Old___LaunchActivity. When pressed, it posts message 1 to that
 * activity's delayedHandler after 2000 ms.
 */
package com.prisano.qbicycle.activity;

import android.content.DialogInterface;

class LaunchSkipUpdateClickListener implements DialogInterface.OnClickListener {

	final ___Old___LaunchActivity activity;
	
	LaunchSkipUpdateClickListener(___Old___LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.delayedHandler.sendEmptyMessageDelayed(1, 2000L);
	}

}
