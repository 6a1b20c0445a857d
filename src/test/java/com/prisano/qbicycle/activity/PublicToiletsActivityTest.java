/*
 * Opens the public toilets screen from the personal tab and drives its map tab and list tab. setUp
 * leaves the map tab built and settled, and the helpers read its MapView overlays: itemized
 * overlays hold the toilet markers and a graphics overlay marks the search radius. The tests cover
 * tapping a marker for its prompt, widening the range and jumping from a list row to the map. They
 * also cover searching around a moved centre, and an offline start that must still take a tap and,
 * once destroyed, take no location fixes.
 */
package com.prisano.qbicycle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.prisano.qbicycle.BicycleQueryActivity;
import com.prisano.qbicycle.Host;
import com.prisano.qbicycle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublicToiletsActivityTest {

	private PublicToiletsActivity toilets;
	private PublicToiletsMapTabActivity mapTab;
	private MapView map;

	@Before
	public void setUp() {
		Host.prepare();
		BicycleQueryActivity main = Robolectric.buildActivity(BicycleQueryActivity.class).setup().get();
		Host.settle();
		Host.logIn(main, Host.PHONE, Host.PASSWORD);
		main.personal_click(null);
		main.findViewById(R.id.person_layout_publictoilets).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		toilets = Robolectric.buildActivity(PublicToiletsActivity.class, intent).setup().get();
		// Tabs.start returns the activity of the tab the host opens first; the cast requires that
		// to be the map tab.
		mapTab = (PublicToiletsMapTabActivity) Tabs.start(toilets);
		Host.settle();
		map = (MapView) mapTab.findViewById(R.id.publictoiletsmaptab__mapview);
	}

	/**
	 * Markers are gathered from every itemized overlay, so the count covers all layers, not one.
	 */
	private List<OverlayItem> markers() {
		List<OverlayItem> items = new ArrayList<OverlayItem>();
		for (Overlay layer : map.getOverlays()) {
			if (layer instanceof ItemizedOverlay) {
				items.addAll(((ItemizedOverlay) layer).getAllItem());
			}
		}
		return items;
	}

	/**
	 * Any graphics overlay counts as the range circle.
	 */
	private boolean hasRangeCircle() {
		for (Overlay layer : map.getOverlays()) {
			if (layer instanceof GraphicsOverlay) {
				return true;
			}
		}
		return false;
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Every button tap is followed by Host.settle so the next assertion sees the result of the
	 * tap.
	 */
	private void tap(int id) {
		mapTab.findViewById(id).performClick();
		Host.settle();
	}

	@Test
	public void findsToiletsNearMeByRangeOnTheMapAndInTheList() {
		assertEquals(2, markers().size());
		assertTrue(hasRangeCircle());
		Point at = map.getProjection().toPixels(markers().get(0).getPoint(), null);
		long now = SystemClock.uptimeMillis();
		// The tap lands two pixels above the marker's projected point; a down and an up 50 ms
		// apart make one tap.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y - 2, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y - 2, 0));
		assertEquals("名称：新华广场公厕", text(map, R.id.publictoilets_prompt__text_name));
		assertEquals("地址：新华广场东侧", text(map, R.id.publictoilets_prompt__text_address));

		// The default range shows 2 toilets, the 500 range 4, and the widest range all 7 with no
		// circle drawn.
		tap(R.id.publictoiletsmaptab__button_range500);
		assertEquals(4, markers().size());
		tap(R.id.publictoiletsmaptab__button_rangemax);
		assertEquals(7, markers().size());
		assertFalse(hasRangeCircle());

		// Tab index 1 is the list tab; its rows hold the same 7 results.
		toilets.getTabHost().setCurrentTab(1);
		ListView list = (ListView) toilets.getCurrentActivity().findViewById(R.id.publictoiletslisttab__listview);
		shadowOf(list).populateItems();
		assertEquals(7, list.getAdapter().getCount());
		View row = list.getChildAt(3);
		assertEquals("锡林路公厕", text(row, R.id.subview__listview_publictoilets__text_name));
		assertEquals("锡林郭勒北路23号旁", text(row, R.id.subview__listview_publictoilets__text_address));
		assertEquals("482米", text(row, R.id.subview__listview_publictoilets__text_distance));
		// Picking the fourth row switches back to the map tab, centres on that toilet and opens
		// its prompt. GeoPoint takes latitude, then longitude, in millionths of a degree, so
		// 40821567 is 40.821567.
		list.performItemClick(row, 3, 0);
		assertEquals(mapTab, toilets.getCurrentActivity());
		assertEquals(new GeoPoint(40821567, 111704197), map.getMapCenter());
		assertEquals("名称：锡林路公厕", text(map, R.id.publictoilets_prompt__text_name));
	}

	@Test
	public void searchesAroundTheMapCentreThenLocatesMeAgain() {
		// After the centre moves, refresh searches around it; the one toilet found lies 200
		// millionths north and 300 millionths east of it.
		map.getController().setCenter(new GeoPoint(40829767, 111703097));
		tap(R.id.btn_refreshlocal);
		assertEquals(1, markers().size());
		assertEquals(new GeoPoint(40829967, 111703397), markers().get(0).getPoint());
		tap(R.id.publictoiletsmaptab__button_locate);
		// Locating converts the host position to millionths with an int cast, which truncates, and
		// brings back the default two markers.
		assertEquals(new GeoPoint((int) (Host.LATITUDE * 1E6), (int) (Host.LONGITUDE * 1E6)), map.getMapCenter());
		assertEquals(2, markers().size());
	}

	@Test
	public void offlineTheMapStillTakesATapAndTheClosedScreenTakesNoFixes() {
		// With Wi-Fi off and the mobile network reported disconnected, a fresh screen built from
		// the same intent starts offline.
		Host.setWifi(false);
		shadowOf((ConnectivityManager) toilets.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
				ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		PublicToiletsActivity again = Robolectric.buildActivity(PublicToiletsActivity.class, toilets.getIntent()).setup().get();
		PublicToiletsMapTabActivity tab = (PublicToiletsMapTabActivity) Tabs.start(again);
		Host.settle();
		assertEquals("网络连接失败，请确认网络连接", ShadowToast.getTextOfLatestToast());
		MapView empty = (MapView) tab.findViewById(R.id.publictoiletsmaptab__mapview);
		long now = SystemClock.uptimeMillis();
		// The tap at (10, 10) on a map with no results only has to pass without throwing.
		empty.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		empty.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));

		tab.findViewById(R.id.publictoiletsmaptab__button_back).performClick();
		assertTrue(again.isFinishing());
		// Destroying the tab must unregister its location listener.
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(tab);
		assertFalse(Host.takesFixes(tab.locationListener));
	}
}
