/*
 * Plain holder for a list of RideRecord objects and a String-keyed map of them. Both start null,
 * and nothing here keeps the list and the map consistent with each other.
 */
package com.prisano.qbicycle.model;

import java.util.List;
import java.util.Map;

import com.prisano.qbicycle.mobile.model.RideRecord;

public class StationIndex {

	private List<RideRecord> records;
	
	private Map<String, RideRecord> recordsByIndex;

	public List<RideRecord> getRecords() {
		return records;
	}

	public void setRecords(List<RideRecord> records) {
		this.records = records;
	}

	public Map<String, RideRecord> getRecordsByIndex() {
		return recordsByIndex;
	}

	public void setRecordsByIndex(Map<String, RideRecord> recordsByIndex) {
		this.recordsByIndex = recordsByIndex;
	}
	
}
