/*
 * Runs a request body off the UI thread and reports back through a Handler. startTask submits
 * doInBackground to the shared executor from RequestExecutor. Results and dialog changes arrive as
 * messages, which MessageHandler turns into RequestCallback calls or progress dialog updates.
 */
package com.prisano.qbicycle.net.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.concurrent.Future;

/**
 * 异步加载任务
 */
public abstract class LoadingTask {
	public String message = "";
	public Context context;
	public ProgressDialog progressDialog;
	public RequestCallback callback;
	private Future<?> future;
	public MessageHandler handler;
	
	public final static int MSG_DISMISS_CANCEL = 1;
	public final static int MSG_DISMISS_FAILURE = 2;
	public final static int MSG_SUCCESS_DATA = 3;
	public final static int MSG_SUCCESS_EMPTY = 4;
	public final static int MSG_HIDE_DIALOG = 5;
	
	class TaskRunnable implements Runnable {
		@Override
		public void run() {
			doInBackground();
		}
	}
	
	class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
            // context is cast to Activity, so it must be one; messages are dropped once that
            // activity is finishing or when there is no callback.
            if (context == null || ((Activity)context).isFinishing() || callback == null) {
				return;
			}
			switch (msg.what) {
			
			case MSG_DISMISS_CANCEL:
				dismissDialog();
				break;
			case MSG_DISMISS_FAILURE:
				dismissDialog();
				break;
			case MSG_SUCCESS_DATA:
				callback.onResult(AppUtils.unescape((String)msg.obj));
				// Clearing future lets the next startTask submit at once; isCancelled then returns
				// true.
				future = null;
				dismissDialog();
				break;
			case MSG_SUCCESS_EMPTY:
				callback.onFinish();
				future = null;
				dismissDialog();
				break;
			case MSG_HIDE_DIALOG:
				dismissDialog();
				break;
			// Code 6 shows a dialog built earlier by showProgressDialog, and code 7 shows a short
			// network-failure toast.
			case 6:
				showDialog();
				break;
			case 7:
				if (context != null) {
					Toast.makeText(context, "网络连接失败，请确认网络连接", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		}
	}
	
	public LoadingTask() {
	}
	
	public void startTask() {
		// Only one submission at a time: a call while the last one is neither done nor cancelled
		// does nothing.
		if(future == null || future.isDone()){
			future = RequestExecutor.getInstance().getExecutor().submit(new TaskRunnable());
		}
	}
	
	/**
	 * cancel(false) does not interrupt a body that is already running; with no future, isCancelled
	 * is true and nothing happens.
	 */
	public void cancelTask() {
		if (!isCancelled()) {
			if(future != null){
				future.cancel(false);
			}
		}
	}
	
	public final boolean isCancelled() {
		if (future == null){
			return true;
		}else{
			return future.isCancelled();
		}
	}
	
	public abstract void doInBackground();
	
	/**
	 * Only builds the dialog, once, when a callback exists and the message is non-empty; the
	 * dialog appears only when a code 6 message calls showDialog.
	 */
	public void showProgressDialog() {
		if (callback != null && !"".equals(message)) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setTitle("");
				progressDialog.setMessage(message);
				progressDialog.setIndeterminate(true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
				progressDialog.setOnKeyListener(new BackKeyListener(this));
			}
		}
	}
	
	private void showDialog() {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}
	
	private void dismissDialog() {
		try {
			if(progressDialog != null){
				progressDialog.dismiss();
				// Nulling the field makes the next showProgressDialog build a fresh dialog.
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
