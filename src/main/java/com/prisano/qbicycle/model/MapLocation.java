/*
 * A map point with a kind, a name, an address and a latitude and longitude. setKind stores any int
 * and does not check it against the TYPE_ constants. The name and address setters map null to ""
 * and trim.
 */
package com.prisano.qbicycle.model;

/**
 * 地图位置对象
 */
public class MapLocation {
	public static final int TYPE_STEP = 0;
	public static final int TYPE_START = 1;
	public static final int TYPE_END = 2;
	
	public static final int STATE_IDLE = 0;

	//种类
	private int kind = 0;
	//名称
	private String name = "";
	//地址
	private String address = "";
	//纬度
	private double lat = 0;
	//经度
	private double lng = 0;
	
	/**
	 * 构造函数
	 */
	public MapLocation(){
		// The default kind 0 equals TYPE_STEP.
		kind = 0;
		name = "";
		address = "";
		lat = 0;
		lng = 0;
	}//MapLocation

	/**
	 * set方法
	 */
	public void setKind(int kind){
		this.kind = kind;
	}

	/**
	 * get方法
	 */
	public int getKind(){
		return kind;
	}

	/**
	 * set方法
	 */
	public void setName(String name){
		this.name = name;
		if (this.name == null){
			this.name = "";
		}
		this.name = this.name.trim();
	}

	/**
	 * get方法
	 */
	public String getName(){
		return name;
	}

	/**
	 * set方法
	 */
	public void setAddress(String address){
		this.address = address;
		if (this.address == null){
			this.address = "";
		}
		this.address = this.address.trim();
	}

	/**
	 * get方法
	 */
	public String getAddress(){
		return address;
	}
	
	/**
	 * set方法
	 */
	public void setLat(double lat){
		this.lat = lat;
	}

	/**
	 * get方法
	 */
	public double getLat(){
		return lat;
	}

	/**
	 * set方法
	 */
	public void setLng(double lng){
		this.lng = lng;
	}

	/**
	 * get方法
	 */
	public double getLng(){
		return lng;
	}

	/**
	 * 重置
	 */
	public void reset(){
		kind = 0;
		name = "";
		address = "";
		lat = 0;
		lng = 0;
	}//reset
		
}//MapLocation
