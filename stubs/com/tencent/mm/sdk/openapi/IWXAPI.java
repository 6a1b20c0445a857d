// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi): the app's handle on WeChat, made
// by WXAPIFactory.createWXAPI.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	/**
	 * True when the app id was registered.
	 */
	boolean registerApp(String appId);

	/**
	 * True when the request was handed over.
	 */
	boolean sendReq(SendMessageToWX.Req req);
}
