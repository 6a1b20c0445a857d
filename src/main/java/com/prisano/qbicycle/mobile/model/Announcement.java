/*
 * Plain holder of three strings that start empty, so an unset field reads as "" rather than null.
 * The url field is written by setLink and read by getUrl.
 */
package com.prisano.qbicycle.mobile.model;

/**
 * 广告
 * Filled by PersonalFragment.parseAdvertList from Get_AdvertisList: title holds dcPic (the
 * image URL), content dcTitle (the caption) and url the decoded dcContent, set through setLink.
 */
public class Announcement {
	private String title = "";
	private String content = "";
	private String url = "";
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setLink(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}
}
