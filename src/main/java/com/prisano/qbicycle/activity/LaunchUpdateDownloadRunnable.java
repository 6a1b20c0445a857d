/*
 * Runs the launch activity's downloadUpdate, reached through the click listener that created it,
 * on whatever thread this runnable is given to.
 */
package com.prisano.qbicycle.activity;

class LaunchUpdateDownloadRunnable implements Runnable {

	final LaunchUpdateDownloadClickListener dialogListener;
	
	LaunchUpdateDownloadRunnable(LaunchUpdateDownloadClickListener dialogListener) {
		this.dialogListener = dialogListener;
	}
	@Override
	public void run() {
		dialogListener.activity.downloadUpdate();
	}

}
