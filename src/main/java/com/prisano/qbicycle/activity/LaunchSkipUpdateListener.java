/*
 * Dialog button handler for LaunchActivity. When pressed, it posts message 3 to delayedHandler
 * after 2000 ms, the same message a failed download sends.
 */
package com.prisano.qbicycle.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class LaunchSkipUpdateListener implements OnClickListener{
	final LaunchActivity activity;
	
	LaunchSkipUpdateListener(LaunchActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.delayedHandler.sendEmptyMessageDelayed(3, 2000);
		
	}

}
