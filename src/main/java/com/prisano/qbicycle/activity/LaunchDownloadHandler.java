/*
 * Handler that turns download messages into UI changes on LaunchActivity. It reads the byte counts
 * kept in the activity's totalLength and downloadedLength fields. Start, progress, done and failed
 * each get their own case, and unknown codes fall through to the default Handler behaviour.
 */
package com.prisano.qbicycle.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.prisano.qbicycle.net.FileUtil;

class LaunchDownloadHandler extends Handler {
	final LaunchActivity activity;

	LaunchDownloadHandler(LaunchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LaunchActivity.MSG_START: {
			activity.progressBar.setVisibility(View.VISIBLE);

			Log.e("IndexActivity", "文件大小:" + activity.totalLength);
			// The bar's maximum comes from totalLength, so that value must already be set when
			// MSG_START is handled. Otherwise later progress values are measured against the wrong
			// scale.
			activity.progressBar.setMax(activity.totalLength);
			break;
		}
		case LaunchActivity.MSG_PROGRESS: {
			Log.e("IndexActivity", "已经下载:" + activity.downloadedLength);
			activity.progressBar.setProgress(activity.downloadedLength);

			// The text shows both counts through FileUtil.formatFileSize, as downloaded size slash
			// total size.
			activity.statusText.setText(FileUtil
					.formatFileSize(activity.downloadedLength)
					+ "/"
					+ FileUtil.formatFileSize(activity.totalLength));

			break;
		}
		
		case LaunchActivity.MSG_DONE: {
			// The counters are zeroed before installing, so any later download starts its progress
			// from zero.
			activity.downloadedLength = 0;
			activity.totalLength = 0;
			activity.installApk(activity.getDownloadPath());
			
			break;
		}
		case LaunchActivity.MSG_FAILED: {
			activity.downloadedLength = 0;
			activity.totalLength = 0;
			Toast.makeText(activity.context, "下载失败", Toast.LENGTH_SHORT).show();
			// After a failure, message 3 is posted to delayedHandler 2000 ms later.
			// LaunchSkipUpdateListener sends the same message.
			activity.delayedHandler.sendEmptyMessageDelayed(3, 2000);
			break;
		}
		default:
			break;
		}

		super.handleMessage(msg);
	}
}
