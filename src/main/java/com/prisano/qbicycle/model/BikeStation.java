/*
 * Holds one bike station's id, name, coordinates, capacity, available bike count and address, and
 * builds a station from a JSON object in fromJson. The fields fromJson never reads (distance,
 * zone, owner and note) keep their defaults until a setter changes them.
 */
package com.prisano.qbicycle.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BikeStation {
	
    private int stationId;  

    private String name = "";

    private double lat;

    private double lng; 

    private int capacity;

    private int availBike;

    private String address = "";
    
    /**
     * Defaults to -1.0 rather than 0 until setDistance is called, and fromJson never sets it.
     */
    private double distance = -1.0;

    private String zone="";
    
    private String owner = "";
    
    private String note = "";

	public int getStationId() {
		return stationId;
	}

	public void setStationId(int stationId) {
		this.stationId = stationId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public int getAvailBike() {
		return availBike;
	}

	public void setAvailBike(int availBike) {
		this.availBike = availBike;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}
	
	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Each key is copied only when present, so a missing key leaves the field at its default: 0
	 * for numbers and "" for text. If a value has the wrong type, the org.json getter throws
	 * JSONException. The exception is printed, and the station is still returned, holding only the
	 * fields read before the failing key.
	 */
	public static BikeStation fromJson(JSONObject json){
		BikeStation station = new BikeStation();
		try {
			if(json.has("id")){
				station.setStationId(json.getInt("id"));
			}
			if(json.has("name")){
				station.setName(json.getString("name"));
			}
			if(json.has("lat")){
				station.setLat(json.getDouble("lat"));
			}
			if(json.has("lng")){
				station.setLng(json.getDouble("lng"));
			}
			if(json.has("capacity")){
				station.setCapacity(json.getInt("capacity"));
			}
			if(json.has("availBike")){
				station.setAvailBike(json.getInt("availBike"));
			}
			if(json.has("address")){
				station.setAddress(json.getString("address"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return station;
	}
	
	@Override
	public String toString() {
		// Shows only the JSON-backed fields; distance, zone, owner and note are left out.
		return "BikeData [adress=" + address + ", availBike=" + availBike +
				", capacity=" + capacity + ", id=" + stationId + 
				", lat=" + lat + ", lng=" + lng + ", name=" + name + "]";
	}
    
}
