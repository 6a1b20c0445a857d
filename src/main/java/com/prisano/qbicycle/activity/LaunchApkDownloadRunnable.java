/*
 * Runnable that calls LaunchActivity.downloadApk on whichever thread runs it.
 */
package com.prisano.qbicycle.activity;

class LaunchApkDownloadRunnable implements Runnable{
	final LaunchActivity activity;
	LaunchApkDownloadRunnable(LaunchActivity activity){
		this.activity = activity;
	}
	public void run(){
		//下载apk
		
		activity.downloadApk();
		
	}
}
