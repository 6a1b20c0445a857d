// Stand-in for the Baidu map SDK's OverlayItem (com.baidu.mapapi.map): one marker of an
// ItemizedOverlay. The public field g is the item's point under the name the app reads.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem {

	public GeoPoint g;
	final String title;
	final String snippet;
	Drawable marker = null;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.g = point;
		this.title = title;
		this.snippet = snippet;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}

	public GeoPoint getPoint() {
		return g;
	}
}
