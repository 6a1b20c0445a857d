/*
 * Plain mutable holder with one getter and setter per field and no checks. Every field starts at a
 * value that reads as empty, so a record whose reply lacks a field still returns "" or 0 rather
 * than null, unless a caller passes null to a setter.
 */
package com.prisano.qbicycle.mobile.model;

/**
 * 记录
 * Reused for public toilets (Get_WC): startTime holds the name, endTime the address, distance
 * the longitude, duration the latitude, startStation the street_id, endStation the uid and
 * status the distance in metres (-1 when unknown).
 */
public class RentRecord {
	private String startTime = "";
	private String endTime = "";
	/**
	 * Stays 0 until set, so in the toilet use an item without coordinates reads as longitude 0.
	 */
	private double distance = 0;
	private double duration = 0;
	private String startStation = "";
	private String endStation = "";
	/**
	 * Starts at -1, so a record whose distance is never set reads as unknown rather than as 0
	 * metres.
	 */
	private int status = -1;
	
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	
	public String getStartTime() {
		return startTime;
	}
	
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	public String getEndTime() {
		return endTime;
	}
	
	public void setDistance(double distance) {
		this.distance = distance;
	}
	
	public double getDistance() {
		return distance;
	}
	
	public void setDuration(double duration) {
		this.duration = duration;
	}
	
	public double getDuration() {
		return duration;
	}
	
	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}
	
	public String getStartStation() {
		return startStation;
	}
	
	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}
	
	public String getEndStation() {
		return endStation;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public int getStatus() {
		return status;
	}
}
