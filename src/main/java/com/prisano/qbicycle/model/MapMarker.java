/*
 * A map marker with a type, a name, an address and coordinates, together with shared constants for
 * marker types, a default state and two fixed display strings. The name and address setters
 * replace null with "" and trim.
 */
package com.prisano.qbicycle.model;

/**
 * 地图标记
 */
public class MapMarker {

	//标签类型
	public static final int TYPE_UNSET = -1;
	//标签类型
	public static final int TYPE_BIKE = 0;
	//标签类型
	public static final int TYPE_PARKING = 1;
	//标签类型
	public static final int TYPE_REPAIR = 2;
	//标签类型
	public static final int TYPE_OTHER = 3;
	
	//标签状态：默认
	public static final int STATE_DEFAULT = 0;

	//城市名称
	public static final String CITY_NAME = "呼和浩特";
	//我的位置
	public static final String MY_LOCATION = "我的位置";
	
	//标签类型
	private int type = 0;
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
	public MapMarker(){
		// Type starts at 0, which is TYPE_BIKE rather than TYPE_UNSET (-1). A new or reset marker
		// therefore reads as a bike marker until setType is called.
		type = 0;
		name = "";
		address = "";
		lat = 0;
		lng = 0;
	}//MapMarker

	/**
	 * set方法
	 */
	public void setType(int type){
		this.type = type;
	}

	/**
	 * get方法
	 */
	public int getType(){
		return type;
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
		type = 0;
		name = "";
		address = "";
		lat = 0;
		lng = 0;
	}//reset
		
}//MapMarker
