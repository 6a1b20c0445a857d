/*
 * Plain holder of eleven strings, each starting as "" so any field a parser leaves unset reads as
 * empty rather than null. One class serves user profiles, service halls, stores and version
 * records, so in the reused cases the field names do not describe the content. Check which parser
 * filled an instance before reading a field.
 */
package com.prisano.qbicycle.mobile.model;

/**
 * 用户资料
 * Also reused for service halls and stores (see ListDataActivity.parseStores and
 * MapDataActivity.parseSites) and for version information (see ResponseParser.parseDataCenter:
 * nickname holds the version name, avatar the APK URL, email the release notes, signature the type).
 */
public class Profile {
	private String accountName = "";
	private String mobile = "";
	private String email = "";
	private String address = "";
	private String city = "";
	private String zipCode = "";
	private String nickname = "";
	private String avatar = "";
	private String gender = "";
	private String birthday = "";
	private String signature = "";
	
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	
	public String getAccountName() {
		return accountName;
	}
	
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public String getMobile() {
		return mobile;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public String getEmail() {
		return email;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getAddress() {
		return address;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public String getCity() {
		return city;
	}
	
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	
	public String getZipCode() {
		return zipCode;
	}
	
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public String getNickname() {
		return nickname;
	}
	
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	public String getAvatar() {
		return avatar;
	}
	
	public void setGender(String gender) {
		this.gender = gender;
	}
	
	public String getGender() {
		return gender;
	}
	
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	public String getBirthday() {
		return birthday;
	}
	
	public void setSignature(String signature) {
		this.signature = signature;
	}
}
