/*
 * Calls the launch activity's downloadUpdate on whichever thread runs this runnable.
 */
package com.prisano.qbicycle.activity;

class LaunchRunnable implements Runnable {

	final ___Old___LaunchActivity activity;
	LaunchRunnable(___Old___LaunchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		this.activity.downloadUpdate();
	}

}
