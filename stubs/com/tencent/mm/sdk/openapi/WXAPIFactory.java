// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi). There is no WeChat client
// here: the IWXAPI it makes registers any non-empty app id and takes every request with a message
// once registered, as a working client does, returning true.
// Kept for tests: lastText (the text of the last message sent: its WXTextObject's text, else its
// description), lastScene (its Req.scene) and sentRequests (every Req sent, in order).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

	public static String lastText = null;
	public static int lastScene = -1;
	public static final List<SendMessageToWX.Req> sentRequests = new ArrayList<SendMessageToWX.Req>();

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new LocalWXAPI(appId);
	}

	private static class LocalWXAPI implements IWXAPI {

		private final String appId;
		private boolean registered = false;

		LocalWXAPI(String appId) {
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			registered = appId != null && !appId.equals("");
			return registered;
		}

		@Override
		public boolean sendReq(SendMessageToWX.Req req) {
			if (!registered || req == null || req.message == null) {
				return false;
			}
			String text = req.message.description;
			if (req.message.mediaObject instanceof WXTextObject) {
				text = ((WXTextObject) req.message.mediaObject).text;
			}
			synchronized (sentRequests) {
				lastText = text;
				lastScene = req.scene;
				sentRequests.add(req);
			}
			return true;
		}
	}
}
