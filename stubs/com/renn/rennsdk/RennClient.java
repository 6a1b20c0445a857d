// Stand-in for the RenRen SDK's RennClient (com.renn.rennsdk). There is no RenRen client or server
// here: login() signs in at once, as a successful sign-in does, and tells the login listener
// onLoginSuccess (posted to the main thread). One client per process, kept signed in.
// Kept for tests: loginCount (sign-ins so far).
package com.renn.rennsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RennClient {

	public static int loginCount = 0;

	private static RennClient instance = null;

	public interface LoginListener {

		void onLoginSuccess();

		void onLoginCanceled();
	}

	private LoginListener loginListener = null;
	private boolean loggedIn = false;
	private final RennExecutor executor = new RennExecutor(this);

	private RennClient() {
	}

	public static synchronized RennClient getInstance(Context context) {
		if (instance == null) {
			instance = new RennClient();
		}
		return instance;
	}

	public void setLoginListener(LoginListener listener) {
		this.loginListener = listener;
	}

	public void login(Activity activity) {
		loggedIn = true;
		synchronized (RennClient.class) {
			loginCount++;
		}
		final LoginListener listener = loginListener;
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onLoginSuccess();
			}
		});
	}

	public boolean isLogin() {
		return loggedIn;
	}

	public RennExecutor getRennService() {
		return executor;
	}
}
