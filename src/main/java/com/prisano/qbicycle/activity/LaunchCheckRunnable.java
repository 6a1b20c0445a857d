package com.prisano.qbicycle.activity;

class LaunchCheckRunnable implements Runnable{
	final LaunchActivity activity;
	LaunchCheckRunnable(LaunchActivity activity){
		this.activity = activity;
	}
	public void run(){
		//下载apk
		
		activity.downloadApk();
		
	}
}
