package com.prisano.qbicycle.activity;

import android.content.DialogInterface;

class LaunchRetryClickListener implements DialogInterface.OnClickListener {

	final ___Old___LaunchActivity activity;
	
	LaunchRetryClickListener(___Old___LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.delayedHandler.sendEmptyMessageDelayed(1, 2000L);
	}

}
