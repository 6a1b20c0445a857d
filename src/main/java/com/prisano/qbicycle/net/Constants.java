/*
 * Holds charset names, a base URL, a signing key value, a timeout, many string keys, three request
 * codes and a list of emoji tokens, all as public static finals with no behaviour.
 */
package com.prisano.qbicycle.net;

/**
 * Constant value definitions for the project.
 */
public class Constants {
  public static final String CHARSET_UTF8 = "UTF-8";
  public static final String CHARSET_US_ASCII = "US-ASCII";
  public static final String EMPTY_STRING = "";
  /**
   * This aliases CHARSET_UTF8, so changing that constant changes both.
   */
  public static final String DEFAULT_CHARSET = CHARSET_UTF8;
    public static final String BASE_URL = "http://www.baidu.com";
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * This is in seconds, unlike the 3000 ms timeouts ImageLoader gives HttpURLConnection.
     */
    public static final int TIMEOUT_SECONDS = 15;
	public static final String LOGIN_FLAG_KEY = "com.cs090.is_login";
	public static final String HOME_AD_KEY = "com.cs090.home_ad";
	public static final String PIC_DIR = "CS090/PIC";
	public static final String USER_MESSAGE_KEY = "com.cs090.usermessage";
	public static final String TUAN_MESSAGE_KEY = "com.cs090.tuanmessage";
	public static final String BBS_FORUM_KEY = "com.cs090.bbs.forum";
	public static final String BBS_AD_KEY = "com.cs090.bbs.ad";
	public static final String BBS_BUS_KEY = "com.cs090.bbs.bus";
	public static final String BBS_FORUM_VERSION_KEY = "com.cs090.bbs.forum.versioncode";
	public static final String BBS_FORUM_VERSION_NEW_KEY = "com.cs090.bbs.forum.versioncode_new";
	public static final String WIFI_SETTINGS_KEY = "com.cs090.settings.wifi";
	
	//违章查询相关
	public static final String BREAK_RULE_CJ_KEY = "com.cs090.break_rule_cj";
	public static final String BREAK_RULE_CAR_ID_KEY = "com.cs090.break_rule_carid";
	
	public static final String ACCUMULATION_ACCOUNT_KEY = "com.cs090.accumulation.account";
	public static final String SOCIAL_SECURITY_ACCOUNT_KEY = "com.cs090.socialsecurity.account";
	public static final String ACCUMULATION_CARD_NUMBER_KEY = "com.cs090.accumulation.cardnumber";
    public static final String APPAPGET_ISLIVE_KEY = "com.cs090.appapget.islive";
	public static final String SUPERTUAN_TICKET_KEY = "com.cs090.supertuan.tuan_ticket";
	
	/**
	 * REQUEST_CODE_FIRST equals the literal 1001 in ActivityUtil.startLoginActivityIfNeeded.
	 * Request codes must stay distinct within one activity so that onActivityResult can tell the
	 * launches apart.
	 */
	public static final int REQUEST_CODE_FIRST = 1001;
	public static final int REQUEST_CODE_SECOND = 3023;
	public static final int REQUEST_CODE_THIRD = 3021;

	/**
	 * There are 31 tokens, em01 through em31 in order, and each token's index is its number minus
	 * one, so [em10] is at index 9.
	 */
	public static final String[] EMOJI_CODES = new String[]
	{
        "[em01]", "[em02]", "[em03]", "[em04]", "[em05]", "[em06]", "[em07]", "[em08]", "[em09]",
        "[em10]", "[em11]", "[em12]", "[em13]", "[em14]", "[em15]", "[em16]", "[em17]", "[em18]",
        "[em19]", "[em20]", "[em21]", "[em22]", "[em23]", "[em24]", "[em25]", "[em26]", "[em27]",
        "[em28]", "[em29]", "[em30]", "[em31]"
	};
}
