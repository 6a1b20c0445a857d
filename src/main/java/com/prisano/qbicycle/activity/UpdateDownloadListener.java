/*
 * Accepts an app update from the launch dialog: shows updateView, picks where the APK will be
 * saved, and starts a thread that runs downloadApk. With external storage mounted, the path is
 * QBicycle/update/ plus the file name from apkUrl. Otherwise it is update.apk in a private app
 * directory, deleted first if present. If neither is available, it queues message 3 after 2 s
 * instead.
 */
package com.prisano.qbicycle.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class UpdateDownloadListener implements OnClickListener{
	final LaunchActivity activity;
	
	UpdateDownloadListener(LaunchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.updateView.setVisibility(View.VISIBLE);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			activity.downloadPath = Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ "QBicycle"
					+ File.separator
					+ "update"
					+ File.separator
					+ activity.apkUrl.substring(activity.apkUrl
							.lastIndexOf("/") + 1);

			File file = new File(activity.downloadPath);

			// The directories are created one level at a time, QBicycle before update, because
			// mkdir does not create missing ancestors.
			if (!file.getParentFile().getParentFile().exists()) {
				file.getParentFile().getParentFile().mkdir();
			}

			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdir();
			}
		} else {
			File dir = activity.getDir("qb_dir", Context.MODE_PRIVATE);
			if (dir != null) {
				activity.downloadPath = dir.getAbsolutePath() + File.separator
						+ "update.apk";
				File file = new File(activity.downloadPath);
				if(file.exists()){
					file.delete();
				}
			} else {
				Toast.makeText(activity, "无法自动更新!", Toast.LENGTH_LONG).show();
				activity.delayedHandler.sendEmptyMessageDelayed(3, 2000);
				return;
			}
		}
		new Thread(new UpdateDownloadRunnable(this)).start();
		
	}

}
