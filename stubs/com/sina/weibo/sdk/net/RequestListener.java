// Stand-in for the Sina Weibo SDK's RequestListener (com.sina.weibo.sdk.net): the outcome of an
// open-API request. Written from ShareSinaWeiboRequestListener.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

	/**
	 * The request succeeded; response is the server's reply text.
	 */
	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
