/*
 * Five-string value object with no logic. title and start have setters but no getters, so only
 * end, distance and remark can be read back.
 */
package com.prisano.qbicycle.mobile.model;

/**
 * 路线
 * Reused for news (GetNewList): title holds NewsID, start ClassID, end Title, distance the
 * decoded Concent and remark Adddate.
 */
public class Route {
	/**
	 * All fields start as "", so an item whose reply lacks a field still returns empty text, never
	 * null.
	 */
	private String title = "";
	private String start = "";
	private String end = "";
	private String distance = "";
	private String remark = "";
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setStart(String start) {
		this.start = start;
	}
	
	public void setEnd(String end) {
		this.end = end;
	}
	
	public String getEnd() {
		return end;
	}
	
	public void setDistance(String distance) {
		this.distance = distance;
	}
	
	public String getDistance() {
		return distance;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public String getRemark() {
		return remark;
	}
}
