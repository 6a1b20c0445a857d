/*
 * Handles the result of the Sina Weibo share request. Either outcome dismisses and clears the
 * activity's progress dialog before its toast.
 */
package com.prisano.qbicycle.activity;

import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class ShareSinaWeiboRequestListener implements RequestListener {

	final ShareSinaWeiboActivity activity;
	
	ShareSinaWeiboRequestListener(ShareSinaWeiboActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onComplete(String response) {
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		// Only a successful post updates the static lastShared field, which outlives this activity
		// instance; a failure leaves the previous value.
		ShareSinaWeiboActivity.lastShared = this.activity.content;
		Toast.makeText(this.activity, "发布分享成功!", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(WeiboException residewbException) {
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		Toast.makeText(this.activity, "发布分享失败!", Toast.LENGTH_LONG).show();
	}

}
