package com.prisano.qbicycle.activity;

/**
 * Calls the launch activity's downloadApk, reached through the owning listener, on whichever
 * thread runs it.
 */
class UpdateDownloadRunnable implements Runnable{
	final UpdateDownloadListener listener;
	
	UpdateDownloadRunnable(UpdateDownloadListener listener){
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.downloadApk();
		
	}

}
