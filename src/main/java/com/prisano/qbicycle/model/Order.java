package com.prisano.qbicycle.model;

/**
 * 登录用户
 * Filled by PersonalFragment.parseLoginResult from Login_JSON_New: id holds dnIndex,
 * contactName dcPwd, contactPhone dcMobNum, province dcCardID, city ddTime, district dcUserPhone,
 * street dcUserCard, zipCode IOS; contact, payment and delivery hold the collect, ad and bottom lists.
 */
public class Order {
	private long id = 0;
	private String contactName = "";
	private String contactPhone = "";
	private String province = "";
	private String city = "";
	private String district = "";
	private String street = "";
	private String zipCode = "";
	private FavoriteList contact = null;
	private RecordStore payment = null;
	private RecordList delivery = null;
	
	public void setId(long id) {
		this.id = id;
	}
	
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	
	public String getContactName() {
		return contactName;
	}
	
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	
	public String getContactPhone() {
		return contactPhone;
	}
	
	public void setProvince(String province) {
		this.province = province;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public void setDistrict(String district) {
		this.district = district;
	}
	
	public String getDistrict() {
		return district;
	}
	
	public void setStreet(String street) {
		this.street = street;
	}
	
	public String getStreet() {
		return street;
	}
	
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	
	public void setContact(FavoriteList contact) {
		this.contact = contact;
	}
	
	public FavoriteList getContact() {
		return contact;
	}
	
	public void setPayment(RecordStore payment) {
		this.payment = payment;
	}
	
	public RecordStore getPayment() {
		return payment;
	}
	
	public void setDelivery(RecordList delivery) {
		this.delivery = delivery;
	}
	
	public RecordList getDelivery() {
		return delivery;
	}
}
