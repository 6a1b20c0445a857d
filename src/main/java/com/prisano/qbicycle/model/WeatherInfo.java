/*
 * Collects the fields of one weather reply as plain strings, one setter each, with no parsing or
 * checking. Only the two descriptions and the two temperatures can be read back, through the first
 * and second getters. Every other field is visible only through toString, which prints all 39
 * fields in declaration order.
 */
package com.prisano.qbicycle.model;

/**
 * 天气信息
 * Filled by WeatherHandler from the <Weather> element: each field holds the tag of the same
 * name. The first/second getters give the two temperatures (temperature1/2) and the two
 * descriptions (status1/2).
 */
public class WeatherInfo {
	/**
	 * Every field starts as "", so a tag missing from the reply prints as an empty value, not
	 * null.
	 */
	private String city = "";
	/**
	 * The fields ending in 1 and 2 come in pairs filled from separate tags. Nothing ties a pair
	 * together, so either half may be set alone.
	 */
	private String status1 = "";
	private String status2 = "";
	private String figure1 = "";
	private String figure2 = "";
	private String direction1 = "";
	private String direction2 = "";
	private String power1 = "";
	private String power2 = "";
	/**
	 * Kept as the tag's text, so any unit or sign stays in the string, and callers must parse it
	 * themselves.
	 */
	private String temperature1 = "";
	private String temperature2 = "";
	private String ssd = "";
	private String tgd1 = "";
	private String tgd2 = "";
	private String zwx = "";
	private String ktk = "";
	private String pollution = "";
	private String xcz = "";
	private String zho = "";
	private String diy = "";
	private String fas = "";
	private String chy = "";
	private String chyShuoming = "";
	/**
	 * Fields ending in L or S are tags separate from their base field and are stored on their own.
	 * Setting one never changes the other.
	 */
	private String pollutionL = "";
	private String zwxL = "";
	private String ssdL = "";
	private String chyL = "";
	private String ktkL = "";
	private String pollutionS = "";
	private String ssdS = "";
	private String ktkS = "";
	private String xczS = "";
	private String gmL = "";
	private String gmS = "";
	private String ydL = "";
	private String ydS = "";
	/**
	 * The three savedate fields hold received text; nothing here compares or converts them as
	 * dates.
	 */
	private String savedateWeather = "";
	private String savedateLife = "";
	private String savedateZhishu = "";
	
	/**
	 * Like every setter here, stores the value as given, without trimming or a null check.
	 */
	public void setCity(String city) {
		this.city = city;
	}
	
	public void setStatus1(String status1) {
		this.status1 = status1;
	}
	
	/**
	 * Returns status1 unchanged, or "" if no status1 tag arrived.
	 */
	public String getFirstDescription() {
		return status1;
	}
	
	public void setStatus2(String status2) {
		this.status2 = status2;
	}
	
	public String getSecondDescription() {
		return status2;
	}
	
	public void setFigure1(String figure1) {
		this.figure1 = figure1;
	}
	
	public void setFigure2(String figure2) {
		this.figure2 = figure2;
	}
	
	public void setDirection1(String direction1) {
		this.direction1 = direction1;
	}
	
	public void setDirection2(String direction2) {
		this.direction2 = direction2;
	}
	
	public void setPower1(String power1) {
		this.power1 = power1;
	}
	
	public void setPower2(String power2) {
		this.power2 = power2;
	}
	
	public void setTemperature1(String temperature1) {
		this.temperature1 = temperature1;
	}
	
	/**
	 * Returns the raw temperature1 text; "" means the tag was absent or empty.
	 */
	public String getFirstTemperature() {
		return temperature1;
	}
	
	public void setTemperature2(String temperature2) {
		this.temperature2 = temperature2;
	}
	
	public String getSecondTemperature() {
		return temperature2;
	}
	
	public void setSsd(String ssd) {
		this.ssd = ssd;
	}
	
	public void setTgd1(String tgd1) {
		this.tgd1 = tgd1;
	}
	
	public void setTgd2(String tgd2) {
		this.tgd2 = tgd2;
	}
	
	public void setZwx(String zwx) {
		this.zwx = zwx;
	}
	
	public void setKtk(String ktk) {
		this.ktk = ktk;
	}
	
	public void setPollution(String pollution) {
		this.pollution = pollution;
	}
	
	public void setXcz(String xcz) {
		this.xcz = xcz;
	}
	
	public void setZho(String zho) {
		this.zho = zho;
	}
	
	public void setDiy(String diy) {
		this.diy = diy;
	}
	
	public void setFas(String fas) {
		this.fas = fas;
	}
	
	public void setChy(String chy) {
		this.chy = chy;
	}
	
	public void setChyShuoming(String chyShuoming) {
		this.chyShuoming = chyShuoming;
	}
	
	public void setPollutionL(String pollutionL) {
		this.pollutionL = pollutionL;
	}
	
	public void setZwxL(String zwxL) {
		this.zwxL = zwxL;
	}
	
	public void setSsdL(String ssdL) {
		this.ssdL = ssdL;
	}
	
	public void setChyL(String chyL) {
		this.chyL = chyL;
	}
	
	public void setKtkL(String ktkL) {
		this.ktkL = ktkL;
	}
	
	public void setPollutionS(String pollutionS) {
		this.pollutionS = pollutionS;
	}
	
	public void setSsdS(String ssdS) {
		this.ssdS = ssdS;
	}
	
	public void setKtkS(String ktkS) {
		this.ktkS = ktkS;
	}
	
	public void setXczS(String xczS) {
		this.xczS = xczS;
	}
	
	public void setGmL(String gmL) {
		this.gmL = gmL;
	}
	
	public void setGmS(String gmS) {
		this.gmS = gmS;
	}
	
	public void setYdL(String ydL) {
		this.ydL = ydL;
	}
	
	public void setYdS(String ydS) {
		this.ydS = ydS;
	}
	
	public void setSavedateWeather(String savedateWeather) {
		this.savedateWeather = savedateWeather;
	}
	
	public void setSavedateLife(String savedateLife) {
		this.savedateLife = savedateLife;
	}
	
	public void setSavedateZhishu(String savedateZhishu) {
		this.savedateZhishu = savedateZhishu;
	}
	
	/**
	 * Builds one line of name=value pairs in declaration order. A field set to null prints as
	 * "null", and an unset one shows nothing after the '='.
	 */
	@Override
	public String toString() {
		return "WeatherInfo [city=" + city
				+ ", status1=" + status1
				+ ", status2=" + status2
				+ ", figure1=" + figure1
				+ ", figure2=" + figure2
				+ ", direction1=" + direction1
				+ ", direction2=" + direction2
				+ ", power1=" + power1
				+ ", power2=" + power2
				+ ", temperature1=" + temperature1
				+ ", temperature2=" + temperature2
				+ ", ssd=" + ssd
				+ ", tgd1=" + tgd1
				+ ", tgd2=" + tgd2
				+ ", zwx=" + zwx
				+ ", ktk=" + ktk
				+ ", pollution=" + pollution
				+ ", xcz=" + xcz
				+ ", zho=" + zho
				+ ", diy=" + diy
				+ ", fas=" + fas
				+ ", chy=" + chy
				+ ", chyShuoming=" + chyShuoming
				+ ", pollutionL=" + pollutionL
				+ ", zwxL=" + zwxL
				+ ", ssdL=" + ssdL
				+ ", chyL=" + chyL
				+ ", ktkL=" + ktkL
				+ ", pollutionS=" + pollutionS
				+ ", ssdS=" + ssdS
				+ ", ktkS=" + ktkS
				+ ", xczS=" + xczS
				+ ", gmL=" + gmL
				+ ", gmS=" + gmS
				+ ", ydL=" + ydL
				+ ", ydS=" + ydS
				+ ", savedateWeather=" + savedateWeather
				+ ", savedateLife=" + savedateLife
				+ ", savedateZhishu=" + savedateZhishu + "]";
	}
}
