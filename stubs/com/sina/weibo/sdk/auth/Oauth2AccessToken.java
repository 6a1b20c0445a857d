// Stand-in for the Sina Weibo SDK's Oauth2AccessToken (com.sina.weibo.sdk.auth): a sign-in token, its
// user id and the absolute time (milliseconds since the epoch) it expires. parseAccessToken reads the
// Bundle that SsoHandler.authorize hands to the listener: "access_token", "expires_in" (seconds from
// now, as text) and "uid".
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {

	private String token = "";
	private long expiresTime = 0;
	private String uid = "";

	public Oauth2AccessToken() {
	}

	/**
	 * The token in an authorization Bundle, or null when it holds none.
	 */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		if (values == null) {
			return null;
		}
		String token = values.getString("access_token");
		if (token == null || token.equals("")) {
			return null;
		}
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		accessToken.setToken(token);
		accessToken.setUid(values.getString("uid"));
		String expiresIn = values.getString("expires_in");
		if (expiresIn != null && !expiresIn.equals("")) {
			try {
				accessToken.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
			}
			catch (NumberFormatException e) {
				accessToken.setExpiresTime(0);
			}
		}
		return accessToken;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * A token is usable while it is not empty and has not expired.
	 */
	public boolean isSessionValid() {
		return token != null && !token.equals("") && expiresTime > System.currentTimeMillis();
	}
}
