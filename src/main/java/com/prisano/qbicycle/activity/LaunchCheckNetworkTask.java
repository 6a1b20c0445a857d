/*
 * Shows a no-network notice on the old launch activity, waits two seconds on a background thread,
 * then dismisses the notice and closes the activity. onPreExecute runs first on the UI thread and
 * reuses the activity's shared updateDialog if one already exists. doInBackground only sleeps, and
 * onPostExecute dismisses the dialog and then finishes.
 */
package com.prisano.qbicycle.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;

class LaunchCheckNetworkTask extends AsyncTask<Integer, Integer, Object> {

	final ___Old___LaunchActivity activity;
	
	LaunchCheckNetworkTask(___Old___LaunchActivity activity) {
		this.activity = activity;
	}
	@Override
	protected Object doInBackground(Integer... params) {
		return this.sleepBeforeLaunch(params);
	}
	@Override
	protected void onPreExecute() {
		if (this.activity.updateDialog == null) {
			this.activity.updateDialog = new AlertDialog.Builder(this.activity)
			.setTitle("提示:")
			.setMessage("您的网络未连接！\r\n请检查设置并连接网络！            ")
			.show();
			// Only a newly built dialog gets the key listener, which keeps key presses from
			// closing it before the wait ends.
			this.activity.updateDialog.setOnKeyListener(new LaunchDialogKeyListener(this));
		} else {
			this.activity.updateDialog.setMessage("您的网络未连接！\r\n请检查设置并连接网络！");
		}
		// Called for both branches, so a reused dialog that was hidden becomes visible again.
		this.activity.updateDialog.show();
		super.onPreExecute();
	}
	
	// Keeps the notice on screen for two seconds before the activity closes.
	protected Object sleepBeforeLaunch(Integer...integers) {
		try {
			Thread.sleep(2000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	protected void onPostExecute(Object result) {
    	if (this.activity.updateDialog != null) {
    		this.activity.updateDialog.dismiss();
    	}
		super.onPostExecute(result);
		this.activity.finish();
	}

}
