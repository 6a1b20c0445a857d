// Stand-in for the Baidu map SDK's Projection (com.baidu.platform.comapi.map): converts between screen
// pixels of a MapView and geo points. The app calls fromPixels; toPixels is what the stand-in MapView
// itself uses to place pinned views and to find the item under a tap.
package com.baidu.platform.comapi.map;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public interface Projection {

	/**
	 * The geo point under the view pixel (x, y).
	 */
	GeoPoint fromPixels(int x, int y);

	/**
	 * The view pixel of a geo point, written into out (or a new Point when out is null).
	 */
	Point toPixels(GeoPoint point, Point out);
}
