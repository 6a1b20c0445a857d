// Stand-in for the Baidu map SDK's MapController (com.baidu.mapapi.map): moves and zooms the map of
// one MapView. It keeps the centre, the zoom level and whether taps are enabled; the MapView reports
// them (getMapCenter, getZoomLevel) and its Projection is built from them. There is no animation:
// animateTo moves at once.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	private final MapView mapView;
	GeoPoint center = new GeoPoint(0, 0);
	float zoom = 12;
	boolean clickEnabled = true;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
		mapView.refresh();
	}

	public void enableClick(boolean enable) {
		this.clickEnabled = enable;
	}

	public void setCenter(GeoPoint point) {
		if (point == null) {
			return;
		}
		this.center = point;
		mapView.refresh();
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}
}
