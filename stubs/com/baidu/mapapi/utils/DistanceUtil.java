// Stand-in for the Baidu map SDK's DistanceUtil (com.baidu.mapapi.utils): the great-circle distance
// between two points, in metres, by the haversine formula.
package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class DistanceUtil {

	/**
	 * Mean radius of the earth in metres.
	 */
	private static final double EARTH_RADIUS = 6371008.8;

	public static double getDistance(GeoPoint from, GeoPoint to) {
		if (from == null || to == null) {
			return -1;
		}
		double lat1 = Math.toRadians(from.getLatitudeE6() / 1E6);
		double lat2 = Math.toRadians(to.getLatitudeE6() / 1E6);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians((to.getLongitudeE6() - from.getLongitudeE6()) / 1E6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
	}
}
