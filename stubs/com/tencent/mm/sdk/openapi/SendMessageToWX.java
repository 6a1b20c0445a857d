// Stand-in for the WeChat SDK's SendMessageToWX (com.tencent.mm.sdk.openapi): Req is a request to send
// a message, to a chat (WXSceneSession) or to the timeline (WXSceneTimeline).
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	private SendMessageToWX() {
	}

	public static class Req {

		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public int scene;
		public WXMediaMessage message;

		public Req() {
		}
	}
}
