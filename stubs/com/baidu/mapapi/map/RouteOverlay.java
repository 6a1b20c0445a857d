// Stand-in for the Baidu map SDK's RouteOverlay (com.baidu.mapapi.map): the layer that shows a route
// found by MKSearch. It keeps the route it is given; it takes no taps.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends Overlay {

	private final Activity activity;
	private final MapView mapView;
	MKRoute route = null;

	public RouteOverlay(Activity activity, MapView mapView) {
		this.activity = activity;
		this.mapView = mapView;
	}

	public void setData(MKRoute route) {
		this.route = route;
	}
}
