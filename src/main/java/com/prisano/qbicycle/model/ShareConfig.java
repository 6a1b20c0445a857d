/*
 * Reads and writes three string settings in one app-private preferences file. Each getter and
 * setter is a thin call to getString or putString with its key. A mutable share text is shared by
 * the whole process.
 */
package com.prisano.qbicycle.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 分享设置
 * shareText is the text the share screens start with. The Sina Weibo token, its expiry time (a
 * decimal long string) and uid are kept in the private preferences file "SHARE_CONFIG"; a missing
 * value reads as "".
 */
public class ShareConfig {
	/**
	 * Public and not final, so any screen may replace it, and the new text holds for the rest of
	 * the process.
	 */
	public static String shareText = "我正在使用青城自行车客户端，移动的小伙伴们快来下载吧！";
	
	private final static String PREF_NAME = "SHARE_CONFIG";
	private final static String KEY_SINA_TOKEN = "sina_token";
	private final static String KEY_SINA_EXPIRES_IN = "sina_expires_in";
	private final static String KEY_SINA_UID = "sina_uid";
	
	public static String getSinaToken(Context context) {
		return getString(context, KEY_SINA_TOKEN);
	}
	
	public static void setSinaToken(Context context, String token) {
		putString(context, KEY_SINA_TOKEN, token);
	}
	
	public static String getSinaExpiresIn(Context context) {
		return getString(context, KEY_SINA_EXPIRES_IN);
	}
	
	public static void setSinaExpiresIn(Context context, String expiresIn) {
		putString(context, KEY_SINA_EXPIRES_IN, expiresIn);
	}
	
	public static String getSinaUid(Context context) {
		return getString(context, KEY_SINA_UID);
	}
	
	public static void setSinaUid(Context context, String uid) {
		putString(context, KEY_SINA_UID, uid);
	}
	
	private static String getString(Context context, String key) {
		// Fetched on every call rather than cached, so each read sees the latest committed value.
		SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return settings.getString(key, "");
	}
	
	private static void putString(Context context, String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Android treats a null value as removing the key, so it then reads back as "".
		editor.putString(key, value);
		// commit writes to disk before returning, so a setter blocks its calling thread. Its
		// success result is ignored.
		editor.commit();
	}
}
