/*
 * Holds the logged-in user's details as parsed from the login reply, with plain setters and
 * getters and no checks. Scalar fields start at 0 or "". The three list fields start as null and
 * stay null until the login parse sets them, so readers of getCollectList, getAdList and
 * getBottomList must allow for null.
 */
package com.prisano.qbicycle.model;

/**
 * 登录用户
 * Filled by PersonalFragment.parseLoginResult from Login_JSON_New: id holds dnIndex,
 * password dcPwd, mobileNo dcMobNum, cardId dcCardID, time ddTime, userPhone dcUserPhone,
 * userCard dcUserCard, ios IOS; collectList, adList and bottomList hold the collect, ad and bottom lists.
 */
public class Order {
	private long id = 0;
	/**
	 * Keeps the password as the login reply gave it; nothing here hashes or clears it.
	 */
	private String password = "";
	private String mobileNo = "";
	private String cardId = "";
	private String time = "";
	private String userPhone = "";
	private String userCard = "";
	private String ios = "";
	/**
	 * null, not an empty list, until a login result is parsed.
	 */
	private FavoriteList collectList = null;
	private RecordStore adList = null;
	private RecordList bottomList = null;
	
	public void setId(long id) {
		this.id = id;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	
	public String getMobileNo() {
		return mobileNo;
	}
	
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
	
	public String getUserPhone() {
		return userPhone;
	}
	
	public void setUserCard(String userCard) {
		this.userCard = userCard;
	}
	
	public String getUserCard() {
		return userCard;
	}
	
	public void setIos(String ios) {
		this.ios = ios;
	}
	
	public void setCollectList(FavoriteList collectList) {
		this.collectList = collectList;
	}
	
	public FavoriteList getCollectList() {
		return collectList;
	}
	
	public void setAdList(RecordStore adList) {
		this.adList = adList;
	}
	
	public RecordStore getAdList() {
		return adList;
	}
	
	public void setBottomList(RecordList bottomList) {
		this.bottomList = bottomList;
	}
	
	public RecordList getBottomList() {
		return bottomList;
	}
}
