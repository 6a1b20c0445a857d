/*
 * Value object for one rental row. Every field is plain text as received, including the cost, so
 * nothing is parsed or formatted here, and the "" defaults make a missing reply field show as
 * blank.
 */
package com.prisano.qbicycle.mobile.model;

/**
 * 租车记录
 * Filled by ResponseParser.parseRentRecords from GetUserLease (bikeId, rentTime, restoreTime,
 * hireStation, restoreStation, money). expanded is the row state of RecordAdapter.
 */
public class RideRecord {
	private String bikeNumber = "";
	private String rentTime = "";
	private String restoreTime = "";
	private String rentStation = "";
	private String restoreStation = "";
	/**
	 * Kept as a string, so the amount is shown exactly as the server wrote it, with no rounding.
	 */
	private String cost = "";
	/**
	 * Not part of the reply. It is false at creation, so every row starts collapsed until the
	 * adapter sets it.
	 */
	private boolean expanded = false;
	
	public void setBikeNumber(String bikeNumber) {
		this.bikeNumber = bikeNumber;
	}
	
	public void setRentTime(String rentTime) {
		this.rentTime = rentTime;
	}
	
	public String getRentTime() {
		return rentTime;
	}
	
	public void setRestoreTime(String restoreTime) {
		this.restoreTime = restoreTime;
	}
	
	public String getRestoreTime() {
		return restoreTime;
	}
	
	public void setRentStation(String rentStation) {
		this.rentStation = rentStation;
	}
	
	public String getRentStation() {
		return rentStation;
	}
	
	public void setRestoreStation(String restoreStation) {
		this.restoreStation = restoreStation;
	}
	
	public String getRestoreStation() {
		return restoreStation;
	}
	
	public void setCost(String cost) {
		this.cost = cost;
	}
	
	public String getCost() {
		return cost;
	}
	
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	
	public boolean isExpanded() {
		return expanded;
	}
}
