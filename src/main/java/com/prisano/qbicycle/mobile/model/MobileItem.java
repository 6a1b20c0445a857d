/*
 * Plain holder of four strings that start as "". MobileItemAdapter2 shows the title on the first
 * line and reads url for the second, because url carries the date rather than a link.
 */
package com.prisano.qbicycle.mobile.model;

/**
 * 社区公告
 * Filled by SheQuNewsListActivity.parseNewsList from Get_YD_NewList: id holds dnIndex, title
 * dcTitle, description the decoded dcContent and url ddTime.
 */
public class MobileItem {
	private String id = "";
	private String title = "";
	private String description = "";
	private String url = "";
	
	public void setId(String id) {
		this.id = id;
	}
	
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
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}
}
