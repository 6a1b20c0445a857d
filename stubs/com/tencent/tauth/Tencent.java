// Stand-in for the Tencent open SDK's Tencent (com.tencent.tauth). There is no QQ client or server
// here: shareToQQ, shareToQzone and shareToWeibo share at once, as a successful share does, and answer
// the listener's onComplete (posted to the main thread) with a JSON reply {"ret":0}.
// Kept for tests: lastTarget ("QQ", "QZone" or "Weibo"), lastParams (the Bundle sent, with the shared
// text under "summary") and sharedSummaries (every shared "summary", in order, each prefixed with its
// target and a colon, e.g. "QQ:text").
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Tencent {

	public static String lastTarget = null;
	public static Bundle lastParams = null;
	public static final List<String> sharedSummaries = new ArrayList<String>();

	private final String appId;
	private final Context context;

	private Tencent(String appId, Context context) {
		this.appId = appId;
		this.context = context;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	/**
	 * Shares here answer without another screen, so there is no result to take.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share("QQ", params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share("QZone", params, listener);
	}

	public void shareToWeibo(Activity activity, Bundle params, IUiListener listener) {
		share("Weibo", params, listener);
	}

	private void share(String target, Bundle params, final IUiListener listener) {
		Bundle copy = params == null ? new Bundle() : new Bundle(params);
		synchronized (sharedSummaries) {
			lastTarget = target;
			lastParams = copy;
			sharedSummaries.add(target + ":" + copy.getString("summary"));
		}
		if (listener == null) {
			return;
		}
		final JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
		}
		catch (JSONException e) {
			// an int under a fixed key is always accepted
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
	}
}
