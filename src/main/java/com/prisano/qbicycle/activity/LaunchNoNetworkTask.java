/*
 * AsyncTask that shows a no-network notice on LaunchActivity and sleeps two seconds off the UI
 * thread. It then dismisses the notice and finishes the activity. The dialog is built once and
 * kept in activity.dialog, and later runs reuse it with a fresh message.
 */
package com.prisano.qbicycle.activity;

import android.app.AlertDialog.Builder;
import android.os.AsyncTask;

class LaunchNoNetworkTask extends AsyncTask<Integer, Integer, Object>{
	final LaunchActivity activity;
	LaunchNoNetworkTask(LaunchActivity activity){
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Integer... params) {
		
		return waitSplash(params);
	}

	@Override
	protected void onPreExecute() {
		
		if(activity.dialog == null){
			Builder builder = new Builder(activity)
			.setTitle("提示:")
			.setMessage("您的网络未连接！\r\n请检查设置并连接网络！            ");
			
			activity.dialog = builder.show();
			// The listener consumes every key, so the user cannot close the notice before the wait
			// ends.
			activity.dialog.setOnKeyListener(new LaunchNoNetworkKeyListener(this));
			
		}else{
			activity.dialog.setMessage("您的网络未连接！\r\n请检查设置并连接网络！");
		}
		activity.dialog.show();
		super.onPreExecute();
	}

	protected Object waitSplash(Integer... params) {

		try {
			// An interrupt only shortens the wait. onPostExecute still runs and finishes the
			// activity.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (activity.dialog != null)
			activity.dialog.dismiss();
		super.onPostExecute(result);
		activity.finish();
	}
}
