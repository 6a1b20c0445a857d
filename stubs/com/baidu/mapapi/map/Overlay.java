// Stand-in for the common supertype of the Baidu map SDK's overlays (com.baidu.mapapi.map): the
// element type of MapView.getOverlays(). The app never names it.
package com.baidu.mapapi.map;

public abstract class Overlay {

	Overlay() {
	}

	/**
	 * Offers a tap at view pixel (x, y) to something this overlay shows there. True = taken.
	 */
	boolean onTapAt(MapView mapView, int x, int y) {
		return false;
	}
}
