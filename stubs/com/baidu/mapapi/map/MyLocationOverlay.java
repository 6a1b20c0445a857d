// Stand-in for the Baidu map SDK's MyLocationOverlay (com.baidu.mapapi.map): the layer that shows the
// user's position. A tap on that position calls dispatchTap(); the app's subclasses return true to
// take it.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {

	/**
	 * How far from the shown position a tap still hits it, in pixels.
	 */
	private static final int TAP_RADIUS = 24;

	public enum LocationMode {
		NORMAL
	}

	private final MapView mapView;
	private LocationData data = null;
	private boolean compassEnabled = false;
	private LocationMode locationMode = LocationMode.NORMAL;

	public MyLocationOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public void enableCompass() {
		// Only stored; the real overlay draws a compass once this is called, while this stub draws
		// nothing.
		this.compassEnabled = true;
	}

	public void setLocationMode(LocationMode mode) {
		this.locationMode = mode;
	}

	/**
	 * The shown position was tapped. True = the tap was handled.
	 */
	protected boolean dispatchTap() {
		return false;
	}

	@Override
	boolean onTapAt(MapView mapView, int x, int y) {
		if (data == null || (data.latitude == 0 && data.longitude == 0)) {
			return false;
		}
		Point pixel = mapView.getProjection().toPixels(
				new GeoPoint((int) (data.latitude * 1E6), (int) (data.longitude * 1E6)), null);
		int dx = x - pixel.x;
		int dy = y - pixel.y;
		if (dx * dx + dy * dy > TAP_RADIUS * TAP_RADIUS) {
			return false;
		}
		return dispatchTap();
	}
}
