// Stand-in for the Baidu map SDK's Geometry (com.baidu.mapapi.map): a shape on the map. The app only
// draws circles: a centre and a radius in metres.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Geometry {

	GeoPoint center = null;
	int radius = 0;

	public Geometry() {
	}

	public void setCircle(GeoPoint center, int radiusMetres) {
		this.center = center;
		this.radius = radiusMetres;
	}
}
