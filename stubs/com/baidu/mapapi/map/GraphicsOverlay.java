// Stand-in for the Baidu map SDK's GraphicsOverlay (com.baidu.mapapi.map): a layer of shapes (the app
// puts its search-range circle in one). It keeps the graphics it is given; it takes no taps.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class GraphicsOverlay extends Overlay {

	private final MapView mapView;
	final List<Graphic> graphics = new ArrayList<Graphic>();

	public GraphicsOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(Graphic graphic) {
		if (graphic != null) {
			graphics.add(graphic);
		}
	}
}
