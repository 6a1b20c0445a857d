// Stand-in for the RenRen SDK's RennExecutor (com.renn.rennsdk), reached through
// RennClient.getRennService(). There is no RenRen server here: publishFeed publishes at once, as a
// successful request does, when the client is logged in, and answers callback.onSuccess (posted to
// the main thread) with a RennResponse carrying the message; when not logged in it answers onFailed.
// Kept for tests: lastMessage (the last published text) and publishedMessages (every one, in order).
package com.renn.rennsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class RennExecutor {

	public static String lastMessage = null;
	public static final List<String> publishedMessages = new ArrayList<String>();

	public interface CallBack {

		void onSuccess(RennResponse response);

		/**
		 * The request failed: an error code and a message.
		 */
		void onFailed(String errorCode, String errorMessage);
	}

	private final RennClient client;

	RennExecutor(RennClient client) {
		this.client = client;
	}

	public void publishFeed(final String message, final CallBack callback) {
		final boolean published = client.isLogin();
		if (published) {
			synchronized (publishedMessages) {
				lastMessage = message;
				publishedMessages.add(message);
			}
		}
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (published) {
					callback.onSuccess(new RennResponse(message));
				}
				else {
					callback.onFailed("NOT_LOGGED_IN", "not logged in");
				}
			}
		});
	}
}
