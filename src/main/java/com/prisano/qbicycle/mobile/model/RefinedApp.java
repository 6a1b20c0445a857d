/*
 * Plain holder for one app row's four strings, each starting as "" so a missing field shows as
 * empty text. RefinedAppAdapter reads the name, instructions and icon URL when binding a row.
 */
package com.prisano.qbicycle.mobile.model;

/**
 * 精品应用
 * Filled by RefinedAppActivity.parseApps from Get_APPList (dcIcon, dcName, dcInstructions,
 * dcDownload).
 */
public class RefinedApp {
	private String iconUrl = "";
	private String name = "";
	private String instructions = "";
	private String downloadUrl = "";
	
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	
	public String getIconUrl() {
		return iconUrl;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}
	
	public String getInstructions() {
		return instructions;
	}
	
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	
	public String getDownloadUrl() {
		return downloadUrl;
	}
}
