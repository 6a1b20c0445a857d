// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map): a plain ViewGroup, with no map
// tiles. It holds the overlays (a live list the app clears and refills), the child views the app pins
// to geo points (MapView.LayoutParams) and one MapController, whose centre and zoom it reports
// (getMapCenter, getZoomLevel). Its Projection maps linearly between geo points and pixels around the
// controller's centre, which sits at the view's centre (getCenterPixel), at a scale set by the zoom.
// A tap (down and up close together) is offered to the overlays from the topmost down: the topmost
// marker or location under the finger takes it, or else every ItemizedOverlay gets
// onTap(point, mapView) until one returns true.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

	/**
	 * Finger movement up to this many pixels between down and up still counts as a tap.
	 */
	private static final int TAP_SLOP = 16;

	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final Projection projection = new LinearProjection();
	private boolean builtInZoomControls = false;
	private boolean satellite = false;
	private boolean tapPending = false;
	private float downX = 0;
	private float downY = 0;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public void setBuiltInZoomControls(boolean on) {
		// Only stored; the real MapView shows zoom buttons when this is on, while this stub draws
		// none.
		this.builtInZoomControls = on;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/**
	 * Shows the overlays and pinned views again after a change.
	 */
	public void refresh() {
		requestLayout();
		invalidate();
	}

	public Projection getProjection() {
		return projection;
	}

	public Point getCenterPixel() {
		return new Point(getWidth() / 2, getHeight() / 2);
	}

	public void setSatellite(boolean on) {
		this.satellite = on;
		invalidate();
	}

	public boolean isSatellite() {
		return satellite;
	}

	/**
	 * The point at the centre of the view, as the controller last set it.
	 */
	public GeoPoint getMapCenter() {
		return controller.center;
	}

	public float getZoomLevel() {
		return controller.zoom;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			tapPending = true;
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - downX) > TAP_SLOP || Math.abs(event.getY() - downY) > TAP_SLOP) {
				tapPending = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			// A second delivery of the same up event finds no pending tap.
			if (tapPending && Math.abs(event.getX() - downX) <= TAP_SLOP
					&& Math.abs(event.getY() - downY) <= TAP_SLOP) {
				tapPending = false;
				if (controller.clickEnabled) {
					dispatchTap((int) event.getX(), (int) event.getY());
				}
			}
			tapPending = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			tapPending = false;
			break;
		default:
			break;
		}
		return true;
	}

	private void dispatchTap(int x, int y) {
		List<Overlay> layers = new ArrayList<Overlay>(overlays);
		for (int index = layers.size() - 1; index >= 0; index--) {
			if (layers.get(index).onTapAt(this, x, y)) {
				return;
			}
		}
		GeoPoint point = projection.fromPixels(x, y);
		for (int index = layers.size() - 1; index >= 0; index--) {
			Overlay layer = layers.get(index);
			if (layer instanceof ItemizedOverlay && ((ItemizedOverlay) layer).onTap(point, this)) {
				return;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	/**
	 * A child pinned to a point is placed at that point's pixel by its alignment (81 = bottom centre
	 * on the point); any other child around the view's centre.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		Point anchor = new Point();
		for (int index = 0; index < getChildCount(); index++) {
			View child = getChildAt(index);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			ViewGroup.LayoutParams params = child.getLayoutParams();
			int alignment = Gravity.CENTER;
			anchor.set(getWidth() / 2, getHeight() / 2);
			if (params instanceof LayoutParams) {
				alignment = ((LayoutParams) params).alignment;
				if (((LayoutParams) params).point != null) {
					projection.toPixels(((LayoutParams) params).point, anchor);
				}
			}
			int childLeft;
			switch (alignment & Gravity.HORIZONTAL_GRAVITY_MASK) {
			case Gravity.LEFT:
				childLeft = anchor.x;
				break;
			case Gravity.RIGHT:
				childLeft = anchor.x - width;
				break;
			default:
				childLeft = anchor.x - width / 2;
				break;
			}
			int childTop;
			switch (alignment & Gravity.VERTICAL_GRAVITY_MASK) {
			case Gravity.TOP:
				childTop = anchor.y;
				break;
			case Gravity.BOTTOM:
				childTop = anchor.y - height;
				break;
			default:
				childTop = anchor.y - height / 2;
				break;
			}
			child.layout(childLeft, childTop, childLeft + width, childTop + height);
		}
	}

	/**
	 * Pixels per degree of longitude at the controller's zoom level: 256 pixels span the world at
	 * zoom 0, twice as many at each level up.
	 */
	private double pixelsPerDegreeLongitude() {
		return 256.0 * Math.pow(2.0, controller.zoom) / 360.0;
	}

	/**
	 * Pixels per degree of latitude, so that a pixel covers as many metres both ways at the centre.
	 */
	private double pixelsPerDegreeLatitude() {
		double cos = Math.cos(Math.toRadians(controller.center.getLatitudeE6() / 1E6));
		return pixelsPerDegreeLongitude() / Math.max(cos, 0.01);
	}

	private class LinearProjection implements Projection {

		@Override
		public GeoPoint fromPixels(int x, int y) {
			GeoPoint center = controller.center;
			double latitude = center.getLatitudeE6() / 1E6 - (y - getHeight() / 2) / pixelsPerDegreeLatitude();
			double longitude = center.getLongitudeE6() / 1E6 + (x - getWidth() / 2) / pixelsPerDegreeLongitude();
			return new GeoPoint((int) Math.round(latitude * 1E6), (int) Math.round(longitude * 1E6));
		}

		@Override
		public Point toPixels(GeoPoint point, Point out) {
			if (out == null) {
				out = new Point();
			}
			GeoPoint center = controller.center;
			double dLatitude = (point.getLatitudeE6() - center.getLatitudeE6()) / 1E6;
			double dLongitude = (point.getLongitudeE6() - center.getLongitudeE6()) / 1E6;
			out.x = getWidth() / 2 + (int) Math.round(dLongitude * pixelsPerDegreeLongitude());
			out.y = getHeight() / 2 - (int) Math.round(dLatitude * pixelsPerDegreeLatitude());
			return out;
		}
	}

	/**
	 * Pins a child view to a geo point; alignment says which side of the view sits on the point,
	 * in Gravity bits. A null point places the view at the map's centre.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {

		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		GeoPoint point;
		int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
