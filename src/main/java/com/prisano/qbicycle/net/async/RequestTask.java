/*
 * Runs one HTTP GET or POST off the UI thread and reports back through its handler. start shows
 * the progress dialog, queues message 6 and starts the task. doInBackground checks the context and
 * network, sends the request, then posts either the body or an empty-result message. Context,
 * callback, message and handler are set in the constructor.
 */
package com.prisano.qbicycle.net.async;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.prisano.qbicycle.net.async.RequestExecutor.HttpMethod;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网络请求任务
 * The action text is the progress message ("" shows no dialog). The reply body is passed to
 * onResult as it came; an empty body or a failed request ends in onFinish. Without a network a
 * toast is shown and neither is called. Must be created on the UI thread, because its handler
 * binds to the creating thread's Looper.
 */
public class RequestTask extends LoadingTask {
	private String url = "";
	private HttpMethod method = HttpMethod.GET;
	private String param = "";
	
	public RequestTask(String url, String action, HttpMethod method, RequestCallback callback) {
		this(url, action, method, "", callback);
	}
	
	public RequestTask(String url, String action, HttpMethod method, String param, RequestCallback callback) {
		this.url = url;
		this.method = method;
		// A null param or action becomes "". A null method later takes the GET branch, since only
		// POST is compared.
		this.param = param == null ? "" : param;
		this.message = action == null ? "" : action;
		this.callback = callback;
		this.context = contextOf(callback);
		this.handler = new MessageHandler();
	}
	
	/**
	 * The context is the Activity behind the callback: the callback itself, or the Activity of a
	 * Fragment that implements it.
	 */
	private static Context contextOf(RequestCallback callback) {
		if (callback instanceof Activity) {
			return (Activity) callback;
		}
		if (callback instanceof Fragment) {
			// getActivity gives null for a Fragment not attached, and any other callback also
			// gives null. A null context makes doInBackground fail without sending.
			return ((Fragment) callback).getActivity();
		}
		return null;
	}
	
	public void start() {
		showProgressDialog();
		handler.sendEmptyMessage(6);
		startTask();
	}
	
	@Override
	public void doInBackground() {
		if (context == null || !NetworkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(7);
			handler.sendEmptyMessage(MSG_DISMISS_FAILURE);
			return;
		}
		String body = "";
		try {
			if (method == HttpMethod.POST) {
				body = NetworkUtil.httpPost(url, toParams(param));
			} else {
				body = NetworkUtil.httpGet(encodeUrl(url));
			}
		} catch (Exception e) {
			e.printStackTrace();
			body = "";
		}
		// Whitespace-only bodies count as empty, and exceptions were turned into "" above, so
		// every failure ends in MSG_SUCCESS_EMPTY. A good body is passed on untrimmed.
		if (body != null && !"".equals(body.trim())) {
			handler.obtainMessage(MSG_SUCCESS_DATA, body).sendToTarget();
		} else {
			handler.sendEmptyMessage(MSG_SUCCESS_EMPTY);
		}
	}
	
	/**
	 * Percent-encodes what may not stand raw in a URL (spaces, Chinese text typed by the user), as
	 * Android's own HTTP client does before sending; what is already encoded stays as it is.
	 */
	private static String encodeUrl(String url) throws Exception {
		StringBuilder encoded = new StringBuilder();
		// Steps by code point, so a character outside the BMP is encoded whole. Printable ASCII
		// '!'..'~', including '%', is kept. Anything else is UTF-8 encoded: "中" becomes
		// "%E4%B8%AD" and a space becomes "+".
		for (int i = 0; i < url.length(); i = url.offsetByCodePoints(i, 1)) {
			String c = url.substring(i, url.offsetByCodePoints(i, 1));
			encoded.append(c.charAt(0) > ' ' && c.charAt(0) < 0x7f ? c : URLEncoder.encode(c, "UTF-8"));
		}
		return encoded.toString();
	}
	
	/**
	 * "a=1&b=2" becomes {a=1, b=2}; httpPost writes each pair back as "&key=value", the value URL-encoded.
	 */
	private static Map<String, Object> toParams(String param) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		// Empty pieces, as in "a=1&&b=2" or after a trailing '&', are skipped, and "" gives an
		// empty map. Only the first '=' splits, so "k=a=b" maps k to "a=b". A repeated key keeps
		// its first position but takes the last value.
		for (String pair : param.split("&")) {
			if (pair.equals("")) {
				continue;
			}
			int eq = pair.indexOf('=');
			if (eq < 0) {
				params.put(pair, "");
			} else {
				params.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return params;
	}
}
