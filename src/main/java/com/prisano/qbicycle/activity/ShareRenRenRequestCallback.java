/*
 * Handles the result of the RenRen share request. On both success and failure it dismisses the
 * activity's progress dialog and clears the field, then shows a long success or failure toast.
 */
package com.prisano.qbicycle.activity;

import android.widget.Toast;

import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;

class ShareRenRenRequestCallback implements RennExecutor.CallBack {

	final ShareRenRenActivity activity;
	
	ShareRenRenRequestCallback(ShareRenRenActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(RennResponse response) {
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			// Clearing the field lets the activity see that no dialog is showing, and a second
			// callback then skips the dismiss.
			this.activity.progressDialog = null;
		}
		Toast.makeText(this.activity.getApplicationContext(), "发布分享成功!", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFailed(String arg0, String arg1) {
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		Toast.makeText(this.activity.getApplicationContext(), "发布分享失败!", Toast.LENGTH_LONG).show();
	}

}
