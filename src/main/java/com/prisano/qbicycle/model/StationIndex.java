package com.prisano.qbicycle.model;

import java.util.List;
import java.util.Map;

import com.prisano.qbicycle.mobile.model.RideRecord;

/**
 * Both fields stay null until their setters are called. The list and map are stored as passed.
 */
public class StationIndex {

	private List<RideRecord> stations;
	
	private Map<String, RideRecord> stationsByName;

	public List<RideRecord> getStations() {
		return stations;
	}

	public void setStations(List<RideRecord> stations) {
		this.stations = stations;
	}

	public Map<String, RideRecord> getStationsByName() {
		return stationsByName;
	}

	public void setStationsByName(Map<String, RideRecord> stationsByName) {
		this.stationsByName = stationsByName;
	}
	
}
