// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): the value handed to
// BDLocationListener.onReceiveLocation. Degrees in bd09ll, a heading and the city of the fix.
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final float direction;
	private final String city;

	BDLocation(double latitude, double longitude, float direction, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.direction = direction;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Heading in degrees. The name keeps the spelling the app calls.
	 */
	public float getDerect() {
		return direction;
	}

	public String getCity() {
		return city;
	}
}
