// Stand-in for the Baidu map SDK's LocationData (com.baidu.mapapi.map): the user's position as
// MyLocationOverlay shows it. Degrees; latitude = longitude = 0 means no fix.
package com.baidu.mapapi.map;

public class LocationData {

	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;

	public LocationData() {
	}
}
