/*
 * Click handler of the update dialog. It shows the update view, chooses where the downloaded
 * package will be stored, and then starts a new thread that runs the activity's downloadUpdate.
 * With external storage mounted, the file goes under QBicycle/update, named after the last path
 * segment of the activity's content string. Otherwise it goes to update.apk in the private qb_dir
 * directory.
 */
package com.prisano.qbicycle.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class LaunchUpdateDownloadClickListener implements DialogInterface.OnClickListener {

	final ___Old___LaunchActivity activity;
	LaunchUpdateDownloadClickListener(___Old___LaunchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.updateView.setVisibility(View.VISIBLE);
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// For example, content ending in /dl/qb.apk gives <external>/QBicycle/update/qb.apk;
			// with no slash, lastIndexOf returns -1 and the whole string is used.
			this.activity.filePath = Environment.getExternalStorageDirectory().toString() + File.separator + "QBicycle" + File.separator + "update" + File.separator + this.activity.content.substring(this.activity.content.lastIndexOf("/") + 1);
			File sdFile = new File(this.activity.filePath);
			// mkdir creates only one level, so the QBicycle folder must exist before update is
			// created.
			if (!sdFile.getParentFile().getParentFile().exists()) {
				sdFile.getParentFile().getParentFile().mkdir();
			}
			if (!sdFile.getParentFile().exists()) {
				sdFile.getParentFile().mkdir();
			}
		} else {
			File containerDir = this.activity.getDir("qb_dir", Context.MODE_PRIVATE);
			if (containerDir == null) {
				Toast.makeText(this.activity, "无法自动更新!", Toast.LENGTH_LONG).show();
				// Gives up on updating and sends message 1 to the delayed handler after two
				// seconds.
				this.activity.delayedHandler.sendEmptyMessageDelayed(1, 2000L);
				return; 
			}
			this.activity.filePath = containerDir.getAbsolutePath() + File.separator + "update.apk";
			
			File sdFile = new File(this.activity.filePath);
			// Only the private-directory path removes an earlier file before downloading.
			if (sdFile.exists()) { sdFile.delete(); }
		}
		new Thread(new LaunchUpdateDownloadRunnable(this)).start();
	}

}
