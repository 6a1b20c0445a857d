/*
 * Drives the update-download UI from bare message codes. The sizes are read from the activity's
 * shared contentLength and downloadedBytes fields rather than from the message. START shows the
 * bar and sets its maximum; PROGRESS moves the bar and shows formatted downloaded/total sizes.
 * DONE resets both counters and installs the file at the activity's path. FAILED resets them,
 * shows a short toast and asks the delayed handler for message 1 after two seconds.
 */
package com.prisano.qbicycle.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.prisano.qbicycle.net.FileUtil;

class LaunchProgressHandler extends Handler {

	final ___Old___LaunchActivity activity;
	
	LaunchProgressHandler(___Old___LaunchActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case ___Old___LaunchActivity.MSG_START:
			this.activity.progressBar.setVisibility(View.VISIBLE);
			Log.e("IndexActivity", "文件大小:"+this.activity.contentLength);
			// The maximum is taken once at START, so contentLength must be known before this
			// message is handled.
			this.activity.progressBar.setMax(this.activity.contentLength);
			break;
		case ___Old___LaunchActivity.MSG_PROGRESS:
			Log.e("IndexActivity", "已经下载:"+this.activity.downloadedBytes);
			this.activity.progressBar.setProgress(this.activity.downloadedBytes);
			this.activity.statusText.setText(FileUtil.formatFileSize(this.activity.downloadedBytes) + "/" + FileUtil.formatFileSize(this.activity.contentLength));
			break;
		case ___Old___LaunchActivity.MSG_DONE:
			// Zeroing the counters here means a later download starts its display from zero.
			this.activity.downloadedBytes = 0;
			this.activity.contentLength = 0;
			this.activity.installApk(this.activity.getFilePath());
			break;
		case ___Old___LaunchActivity.MSG_FAILED:
			this.activity.downloadedBytes = 0;
			this.activity.contentLength = 0;
			Toast.makeText(this.activity.context, "下载失败",Toast.LENGTH_SHORT).show();
			this.activity.delayedHandler.sendEmptyMessageDelayed(1, 2000L);
			break;
		default:
			break;
		}
		// Passed on to the base handler after every case, including unknown codes.
		super.handleMessage(msg);
	}

}
