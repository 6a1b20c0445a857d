/*
 * Plain holder for two strings and two doubles. The strings start as "" and the numbers as 0, so
 * an unfilled market entry reads as empty text at coordinates 0,0.
 */
package com.prisano.qbicycle.mobile.model;

/**
 * 余额
 * Reused for convenience markets (Get_Market_List): title holds dcName, description dcAddress,
 * amount the longitude and balance the latitude.
 */
public class Balance {
	private String title = "";
	private String description = "";
	private double amount = 0;
	private double balance = 0;
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setAmount(double amount) {
		this.amount = amount;
	}
	
	public double getAmount() {
		return amount;
	}
	
	public void setBalance(double balance) {
		this.balance = balance;
	}
	
	public double getBalance() {
		return balance;
	}
}
