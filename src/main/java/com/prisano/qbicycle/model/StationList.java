/*
 * Holds a list of bike stations and a by-name map, and builds the list from JSON in fromJson. The
 * map is set only through its setter.
 */
package com.prisano.qbicycle.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationList{
	
	private List<BikeStation> stations;

	private Map<String, BikeStation> stationsByName;

	public List<BikeStation> getStations() {
		return stations;
	}

	public void setStations(List<BikeStation> stations) {
		this.stations = stations;
	}

	public Map<String, BikeStation> getStationsByName() {
		return stationsByName;
	}

	public void setStationsByName(Map<String, BikeStation> stationsByName) {
		this.stationsByName = stationsByName;
	}

	/**
	 * Returns null for null input. Without a "station" key the list stays null, and a JSON null
	 * under that key gives an empty list. Each element goes through BikeStation.fromJson, and the
	 * print line parses that element a second time. setStations runs only after the loop, so a
	 * JSONException partway through leaves stations unset rather than partly filled.
	 */
	public static StationList fromJson(JSONObject json) {
		StationList stationList = new StationList();
		if(json == null){
			stationList = null;
		}else{
			try {
				if(json.has("station")){
					List<BikeStation> bikeDataList = new ArrayList<BikeStation>();
					if(!json.isNull("station")){
						JSONArray stationJson = json.getJSONArray("station");
						if(stationJson.length()>0){
							for (int i = 0; i < stationJson.length(); i++){
								bikeDataList.add(BikeStation.fromJson(stationJson.getJSONObject(i)));
								System.out.println("************"+BikeStation.fromJson(stationJson.getJSONObject(i)));
							}
						}
					}
					stationList.setStations(bikeDataList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return stationList;
	}
}
