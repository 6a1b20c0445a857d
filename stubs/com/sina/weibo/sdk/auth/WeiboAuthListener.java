// Stand-in for the Sina Weibo SDK's WeiboAuthListener (com.sina.weibo.sdk.auth): the outcome of a
// sign-in started by SsoHandler.authorize. Written from ShareSinaWeiboActivity.SinaAuthListener.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

	/**
	 * Signed in; values is read with Oauth2AccessToken.parseAccessToken.
	 */
	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(WeiboException e);
}
