// Stand-in for the Sina Weibo SDK's StatusesAPI (com.sina.weibo.sdk.openapi). There is no Weibo
// server here: update() posts at once, as a successful post does, when the token is valid, and
// answers the listener (posted to the main thread) with a JSON reply holding the new status' id and
// text; with an invalid token it answers onWeiboException.
// Kept for tests: lastStatus (the last posted text) and postedStatuses (every posted text, in order).
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class StatusesAPI {

	public static String lastStatus = null;
	public static final List<String> postedStatuses = new ArrayList<String>();

	private final Context context;
	private final String appKey;
	private final Oauth2AccessToken accessToken;

	public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		this.context = context;
		this.appKey = appKey;
		this.accessToken = accessToken;
	}

	/**
	 * Posts status; lat and lon (empty from the app) are not used.
	 */
	public void update(String status, String lat, String lon, final RequestListener listener) {
		final String response;
		final WeiboException failure;
		if (accessToken == null || !accessToken.isSessionValid()) {
			response = null;
			failure = new WeiboException("invalid access token");
		}
		else {
			long id;
			synchronized (postedStatuses) {
				lastStatus = status;
				postedStatuses.add(status);
				// Ids here count the posts made in this process, so the first post gets 1, unlike
				// Weibo, whose server assigns each status its id.
				id = postedStatuses.size();
			}
			response = buildResponse(id, status, accessToken.getUid());
			failure = null;
		}
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (failure != null) {
					listener.onWeiboException(failure);
				}
				else {
					listener.onComplete(response);
				}
			}
		});
	}

	private static String buildResponse(long id, String status, String uid) {
		try {
			JSONObject user = new JSONObject();
			user.put("id", uid);
			JSONObject reply = new JSONObject();
			// The reply holds only the status id, its text and the user's id, far fewer fields
			// than a status that Weibo returns.
			reply.put("id", id);
			reply.put("text", status);
			reply.put("user", user);
			return reply.toString();
		}
		catch (JSONException e) {
			return "{}";
		}
	}
}
