/*
 * Plain holder of six strings, each starting as "" so unset fields read as empty text.
 * ComboItemAdapter shows the title on a row's first line and the tag on its second.
 */
package com.prisano.qbicycle.mobile.model;

/**
 * 流量套餐
 * Filled by TaoCanListDataActivity.parseItems from Get_LLList: code holds dnIndex, title
 * dcTitle, subtitle the decoded dcContent, tag ddTime, validity dcInstruction (the SMS text) and
 * price dcAbstract.
 */
public class ComboItem {
	private String code = "";
	private String title = "";
	private String subtitle = "";
	private String tag = "";
	private String validity = "";
	private String price = "";
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public String getTag() {
		return tag;
	}
	
	public void setValidity(String validity) {
		this.validity = validity;
	}
	
	public String getValidity() {
		return validity;
	}
	
	public void setPrice(String price) {
		this.price = price;
	}
}
