// Stand-in for the Sina Weibo SDK's WeiboException (com.sina.weibo.sdk.exception): a failed sign-in
// or request, handed to the app's listeners.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
