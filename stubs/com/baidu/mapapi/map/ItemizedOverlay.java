// Stand-in for the Baidu map SDK's ItemizedOverlay (com.baidu.mapapi.map): a layer of markers kept
// in the order they were added. MapView offers it each tap: a tap on a marker (its drawable's box,
// bottom centre on the point) calls onTap(index) for the topmost such item; a tap beside every
// marker calls onTap(point, mapView).
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class ItemizedOverlay extends Overlay {

	/**
	 * Box used for a marker whose drawable has no size of its own, in pixels.
	 */
	private static final int DEFAULT_MARKER_SIZE = 40;

	private final Drawable defaultMarker;
	private final MapView mapView;
	private final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	/**
	 * A copy of the items, in the order they were added.
	 */
	public ArrayList<OverlayItem> getAllItem() {
		return new ArrayList<OverlayItem>(items);
	}

	/**
	 * The item at index was tapped. True = the tap was handled.
	 */
	protected boolean onTap(int index) {
		return false;
	}

	/**
	 * The map was tapped at point, away from every item. True = the tap was handled.
	 */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	@Override
	boolean onTapAt(MapView mapView, int x, int y) {
		Point pixel = new Point();
		for (int index = items.size() - 1; index >= 0; index--) {
			OverlayItem item = items.get(index);
			if (item.getPoint() == null) {
				continue;
			}
			mapView.getProjection().toPixels(item.getPoint(), pixel);
			Drawable marker = item.marker != null ? item.marker : defaultMarker;
			int width = marker != null && marker.getIntrinsicWidth() > 0 ? marker.getIntrinsicWidth() : DEFAULT_MARKER_SIZE;
			int height = marker != null && marker.getIntrinsicHeight() > 0 ? marker.getIntrinsicHeight() : DEFAULT_MARKER_SIZE;
			if (x >= pixel.x - width / 2 && x <= pixel.x + width / 2 && y >= pixel.y - height && y <= pixel.y) {
				return onTap(index);
			}
		}
		return false;
	}
}
