/*
 * Serializable value object for a city: a province, a name, a number string and three PY strings.
 * A static buildKey derives a 27-character string from constants.
 */
package com.prisano.qbicycle.model;

import java.io.Serializable;

public class City implements Serializable {

	private static final long serialVersionUID = 1L;
	private String province;
	private String cityName;
	private String number;
	private String firstPY;
	private String allPY;
	private String allFirstPY;
	
	
	public City() {
		super();
	}

	public City(String province, String cityName, String number, String firstPY, String allPY, String allFirstPY) {
		super();
		this.province = province;
		this.cityName = cityName;
		this.number = number;
		this.firstPY = firstPY;
		this.allPY = allPY;
		this.allFirstPY = allFirstPY;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String city) {
		this.cityName = city;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getFirstPY() {
		return firstPY;
	}
	public void setFirstPY(String firstPY) {
		this.firstPY = firstPY;
	}
	public String getAllPY() {
		return allPY;
	}
	public void setAllPY(String allPY) {
		this.allPY = allPY;
	}
	public String getAllFirstPY() {
		return allFirstPY;
	}
	public void setAllFirstPY(String allFirstPY) {
		this.allFirstPY = allFirstPY;
	}

	@Override
	public String toString() {
		return "City [province=" + province + ", city=" + cityName + ", number=" + number
				+ ", firstPY=" + firstPY + ", allPY=" + allPY + ", allFristPY=" + allFirstPY
				+ "]";
	}
	
	/**
	 * Joins Constants.LOCALE, KeyConstants.KEY and a fixed suffix, then applies the per-index
	 * shift to the first 27 characters; for example, code 100 at index 3 becomes 97. The joined
	 * source must hold at least 27 characters or charAt throws StringIndexOutOfBoundsException.
	 * The fixed suffix supplies 11, so the first two parts together need at least 16. A shifted
	 * value below zero makes String.format throw.
	 */
	public static String buildKey(){
		String kStr1 = String.valueOf(Constants.LOCALE) + KeyConstants.KEY;
		String kStr2 = "CE@GEOKLNON";
		String kSrc = kStr1 + kStr2;

		//每个字符减去其下标得到结果
		String kStr = "";
		for(int i = 0;i<27;i++){
			int k2 = kSrc.charAt(i) - i;
			kStr += String.format("%c", k2);
		}
		
		return kStr;
	}
	
}
