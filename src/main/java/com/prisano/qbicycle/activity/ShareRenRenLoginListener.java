/*
 * Login callback for the RenRen share. A successful login goes straight on to the activity's
 * sendShare, while a cancelled login only shows a failure toast and sends nothing.
 */
package com.prisano.qbicycle.activity;

import android.widget.Toast;

import com.renn.rennsdk.RennClient;

class ShareRenRenLoginListener implements RennClient.LoginListener {

	final ShareRenRenActivity activity;
	ShareRenRenLoginListener(ShareRenRenActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onLoginCanceled() {
		Toast.makeText(this.activity.getApplicationContext(), "登录失败!", Toast.LENGTH_LONG).show();
	}
	@Override
	public void onLoginSuccess() {
		this.activity.sendShare();
	}

}
