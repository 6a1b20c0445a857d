// Stand-in for the Sina Weibo SDK's SsoHandler (com.sina.weibo.sdk.auth.sso). There is no Weibo
// client or server here: authorize() signs in at once, as a successful sign-in does, and hands the
// listener (posted to the main thread) a Bundle with a new token valid for TOKEN_LIFETIME_SECONDS.
// Kept for tests: authorizeCount (sign-ins so far) and lastToken / lastUid (the last ones handed out).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

	/**
	 * How long a token handed out here stays valid: one day.
	 */
	public static final long TOKEN_LIFETIME_SECONDS = 24L * 60L * 60L;

	public static int authorizeCount = 0;
	public static String lastToken = null;
	public static String lastUid = null;

	private final Activity activity;
	private final AuthInfo authInfo;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	public void authorize(final WeiboAuthListener listener) {
		final Bundle values = new Bundle();
		synchronized (SsoHandler.class) {
			authorizeCount++;
			lastToken = "token-" + System.currentTimeMillis() + "-" + authorizeCount;
			// Every sign-in here gets this same uid and a token built from the clock and the
			// count, unlike Weibo, which hands back the signed-in account's own id and a token
			// issued by its server.
			lastUid = "1000000001";
			values.putString("access_token", lastToken);
			values.putString("expires_in", String.valueOf(TOKEN_LIFETIME_SECONDS));
			values.putString("uid", lastUid);
		}
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	/**
	 * The Weibo client's answer, which the activity hands on from onActivityResult. No client runs
	 * here (authorize answers at once), so no answer is left to deliver.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
