/*
 * Checks the map tab that the demo user reaches after logging in: the station search around the
 * user's position with its radius circle and state markers, the range popup, searches around a
 * panned centre or a new position, and map and satellite modes. It also covers the station list,
 * marker bubbles with favourites, navigation, repair and sponsor ads, the ad ticker, the weather
 * panel, the search screen's result, and what stops when the tab is left. Views are driven by
 * clicks and synthetic touches, each followed by Host.settle, and map internals are read by
 * reflection through field(). Favourites are checked by asking BackendServer over HTTP, not the
 * app.
 */
package com.prisano.qbicycle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.prisano.qbicycle.BicycleQueryActivity;
import com.prisano.qbicycle.Host;
import com.prisano.qbicycle.R;
import com.prisano.qbicycle.activity.AdDetailActivity;
import com.prisano.qbicycle.activity.NavigateActivity;
import com.prisano.qbicycle.activity.NavigateAndSearchActivity;
import com.prisano.qbicycle.activity.RequestRepairActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import backend.BackendServer;

/** The map tab as the demo user reaches it after logging in, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class QBicycleFragmentTest {

	private BicycleQueryActivity activity;

	@Before
	public void setUp() {
		Host.prepare();
		activity = Robolectric.buildActivity(BicycleQueryActivity.class).setup().get();
		Host.settle();
		// Toasts from start-up are dropped before logging in, so the latest toast in each test
		// comes from the search the login starts on the map tab.
		ShadowToast.reset();
		Host.logIn(activity, Host.PHONE, Host.PASSWORD);
	}

	@Test
	public void findsStationsNearTheFixWithMarkersByStateAndTheRadiusCircle() {
		assertEquals("搜索“1500米”范围，找到站点：10个", ShadowToast.getTextOfLatestToast());
		// The first graphic of the graphics overlay is the search circle; its radius is in metres
		// and its centre is the user's position.
		Object circle = ((List<?>) field(overlay(GraphicsOverlay.class), "graphics")).get(0);
		Object geometry = field(circle, "geometry");
		assertEquals(1500, field(geometry, "radius"));
		// GeoPoint takes degrees times 1e6, so this centre is latitude 40.817967, longitude
		// 111.707397.
		assertEquals(new GeoPoint(40817967, 111707397), field(geometry, "center"));
		// Marker order follows the overlay items: index 3, not 2, is station 103, as the repair
		// test also shows.
		List<OverlayItem> items = stations().getAllItem();
		assertEquals(10, items.size());
		assertEquals(R.drawable.ic_bike, marker(items.get(0)));  // 101: 8 bikes, 12 docks
		assertEquals(R.drawable.ic_bike3, marker(items.get(1))); // 102: no bikes
		assertEquals(R.drawable.ic_bike2, marker(items.get(3))); // 103: no docks
	}

	@Test
	public void rangeButtonsSetTheRadiusAndSearchAgain() {
		// The range popup is found through the application shadow's latest popup window.
		click(R.id.top_limit_bar);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.btn_distance5).performClick();
		Host.settle();
		assertFalse(popup.isShowing());
		assertEquals("500米", text(R.id.txt_range));
		assertEquals("搜索“500米”范围，找到站点：2个", ShadowToast.getTextOfLatestToast());
		click(R.id.top_limit_bar);
		popup.getContentView().findViewById(R.id.btn_distancemax).performClick();
		Host.settle();
		assertEquals("全城", text(R.id.txt_range));
		assertEquals("搜索“全城”范围，找到站点：20个", ShadowToast.getTextOfLatestToast());
		// The whole-city range draws no circle, so no GraphicsOverlay is left and overlay()
		// returns null.
		assertEquals(null, overlay(GraphicsOverlay.class));
	}

	@Test
	public void searchesAroundTheMapCentreAndSaysWhenNoneIsThere() {
		map().getController().setCenter(new GeoPoint(40791967, 111742397)); // the user pans to 如意和大街
		// Refresh searches around the map centre, not the user's position, so the pan moves the
		// search.
		click(R.id.btn_refreshlocal);
		assertEquals("搜索“1500米”范围，找到站点：2个", ShadowToast.getTextOfLatestToast());
		click(R.id.btn_switchbikelist);
		assertEquals("如意和大街(编号:113)", rowText(0, R.id.bikelist_item__text_name));
		// The centre sits on station 113, so its distance rounds to 0.00 km.
		assertEquals("0.00 千米", rowText(0, R.id.bikelist_item__text_distance));
		click(R.id.btn_back);
		map().getController().setCenter(new GeoPoint(40950000, 111550000)); // outside the city
		click(R.id.btn_refreshlocal);
		assertEquals("搜索“1500米”范围，找到站点：0个", ShadowToast.getTextOfLatestToast());
		click(R.id.btn_switchbikelist);
		assertEquals(0, list().getCount());
		// With no stations the empty view is shown instead of rows.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty).getVisibility());
	}

	@Test
	public void locateButtonRecentresOnTheNewFixAndSearchesThere() {
		LocationClient.setSimulatedLocation(40.829767, 111.703097, "呼和浩特"); // the user walked to the station
		// The simulated position lies on station 105, the same point the search-screen test
		// centres on; bike_tip recentres there and searches again.
		click(R.id.bike_tip);
		assertEquals(new GeoPoint(40829767, 111703097), map().getMapCenter());
		assertEquals("搜索“1500米”范围，找到站点：6个", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void switchesBetweenMapAndSatellite() {
		click(R.id.mbtnstic);
		assertTrue(map().isSatellite());
		click(R.id.mbtnmap);
		assertFalse(map().isSatellite());
	}

	@Test
	public void listShowsDistancesAndCountsAndARowTapCentresTheMap() {
		click(R.id.btn_switchbikelist);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.list_layout).getVisibility());
		// The heading names the current 1500-metre radius; after a single station is chosen from
		// search it drops the radius.
		assertEquals("1500米内所有站点信息:", text(R.id.list_subtext));
		assertEquals(10, list().getCount());
		assertEquals("新华广场(编号:101)", rowText(0, R.id.bikelist_item__text_name));
		assertEquals("0.20 千米", rowText(0, R.id.bikelist_item__text_distance));
		assertEquals("8", rowText(0, R.id.bikelist_item__text_rentcount));
		assertEquals("12", rowText(0, R.id.bikelist_item__text_restorecount));
		// A row tap switches back to the map, centres on that station at zoom 16 and opens its
		// bubble.
		row(1).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.map_layout).getVisibility());
		assertEquals(new GeoPoint(40814467, 111709397), map().getMapCenter());
		assertEquals(16f, map().getZoomLevel(), 0);
		assertEquals("青城公园南门", text(R.id.bike_name));
	}

	@Test
	public void markerTapOpensABubbleWithCountsAndNumberOrSponsorAd() {
		tapStation(1);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bike_name).getVisibility());
		assertEquals("青城公园南门", text(R.id.bike_name));
		// A station with no sponsor shows its number and hides the ad line; station 101 has a
		// sponsor, which takes the number's place.
		assertEquals("站点编号：102", text(R.id.bike_title));
		assertEquals(View.GONE, activity.findViewById(R.id.bike_ad).getVisibility());
		assertEquals("可借车数：0", text(R.id.bike_availBike));
		assertEquals("可还车数：20", text(R.id.bike_stopbike));
		tapStation(0);
		assertEquals("中国移动新华广场营业厅", text(R.id.bike_ad));
		assertEquals(View.GONE, activity.findViewById(R.id.bike_title).getVisibility());
	}

	@Test
	public void bubbleAndListRowsAddAndRemoveAFavourite() throws Exception {
		tapStation(1);
		// Only one of the add and delete icons is visible at a time, so each change is checked on
		// both.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.image_deletecollect).getVisibility());
		click(R.id.image_addcollect);
		// favourites() asks the server, so each check proves the change reached the backend.
		assertTrue(favourites().contains("青城公园南门"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.image_deletecollect).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.image_addcollect).getVisibility());
		click(R.id.btn_switchbikelist);
		// row() repopulates the list on every call, so the icon state is read from a current row.
		row(1).findViewById(R.id.bikelist_item__image_deletecollect).performClick();
		Host.settle();
		assertFalse(favourites().contains("青城公园南门"));
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.bikelist_item__image_addcollect).getVisibility());
		row(1).findViewById(R.id.bikelist_item__image_addcollect).performClick();
		Host.settle();
		assertTrue(favourites().contains("青城公园南门"));
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.bikelist_item__image_deletecollect).getVisibility());
		click(R.id.btn_back);
		tapStation(1);
		click(R.id.image_deletecollect);
		assertFalse(favourites().contains("青城公园南门"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.image_addcollect).getVisibility());
	}

	@Test
	public void bubbleNavigateOpensTheRouteScreenToTheStation() {
		tapStation(0);
		click(R.id.image_navigate);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NavigateActivity.class.getName(), next.getComponent().getClassName());
		// The start is node type 1 named as the user's position; the end is type 2, the station,
		// with its coordinates in degrees.
		assertEquals(1, next.getIntExtra("StartNodeType", 0));
		assertEquals("我的位置", next.getStringExtra("StartNodeName"));
		assertEquals(2, next.getIntExtra("EndNodeType", 0));
		assertEquals("站点:新华广场", next.getStringExtra("EndNodeName"));
		assertEquals(111.705597, next.getDoubleExtra("EndNodeLng", 0), 1e-9);
		assertEquals(40.819167, next.getDoubleExtra("EndNodeLat", 0), 1e-9);
	}

	@Test
	public void bubbleRepairOpensTheFormForTheStation() {
		tapStation(3);
		click(R.id.image_requestrepair);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RequestRepairActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("内蒙古博物院", next.getStringExtra("StationName"));
		// The repair form receives station 103's name, number and coordinates in degrees.
		assertEquals(103, next.getIntExtra("StationNo", 0));
		assertEquals(111.711497, next.getDoubleExtra("StationLongitude", 0), 1e-9);
		assertEquals(40.824167, next.getDoubleExtra("StationLatitude", 0), 1e-9);
	}

	@Test
	public void tickerAndSponsorAdsOpenTheAdPage() {
		// The ticker view is reached by its id, one past R.id.ad_text_1; its ad's title and HTML
		// content travel as extras.
		click(R.id.ad_text_1 + 1);
		Intent ticker = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdDetailActivity.class.getName(), ticker.getComponent().getClassName());
		assertEquals("绿色出行，从骑车开始", ticker.getStringExtra("AdTitle"));
		assertEquals("<p>每骑行1公里可减少约0.2千克碳排放。</p>", ticker.getStringExtra("AdContent"));
		tapStation(0);
		click(R.id.bike_ad);
		Intent sponsor = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdDetailActivity.class.getName(), sponsor.getComponent().getClassName());
		assertEquals("中国移动新华广场营业厅", sponsor.getStringExtra("AdTitle"));
		// A sponsor ad passes its numeric id as a long extra.
		assertEquals(5, sponsor.getLongExtra("AdId", 0));
	}

	@Test
	public void showsTodaysAndTomorrowsWeatherAndRefreshFetchesItAgain() {
		waitForWeather();
		assertEquals("今日：26℃/12℃  晴/多云", text(R.id.txt_info_today));
		assertEquals("明日：22℃/10℃  多云/小雨", text(R.id.txt_info_tomorrow));
		((TextView) activity.findViewById(R.id.txt_info_today)).setText("");
		((TextView) activity.findViewById(R.id.txt_info_tomorrow)).setText("");
		click(R.id.btn_refresh);
		waitForWeather();
		assertEquals("今日：26℃/12℃  晴/多云", text(R.id.txt_info_today));
	}

	@Test
	public void weatherTextGivenAsCharacterReferencesIsShownWhole() throws Exception {
		// The fragment's own fetch must finish first, or it could overwrite the text set by the
		// direct call below.
		waitForWeather();
		// The status text arrives as numeric character references in an ASCII document; the
		// assertion expects the same display as the plain reply above, so the references must come
		// out as their characters.
		String reply = "<?xml version=\"1.0\" encoding=\"US-ASCII\"?><Profiles><Weather><status1>&#26228;</status1>"
				+ "<status2>&#22810;&#20113;</status2><temperature1>26</temperature1><temperature2>12</temperature2></Weather></Profiles>";
		// The map fragment is the activity's currentFragment, read by reflection.
		QBicycleFragment map = ReflectionHelpers.getField(activity, "currentFragment");
		map.showWeather(0, new ByteArrayInputStream(reply.getBytes("US-ASCII")));
		assertEquals("今日：26℃/12℃  晴/多云", text(R.id.txt_info_today));
	}

	@Test
	public void searchButtonOpensSearchAndTheChosenStationIsShown() {
		click(R.id.right_btn);
		ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(NavigateAndSearchActivity.class.getName(), search.intent.getComponent().getClassName());
		// The search screen is started for a result with request code 301, and the result is fed
		// back with that same intent.
		assertEquals(301, search.requestCode);
		shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("OnePointNo", "105"));
		Host.settle();
		assertEquals("呼和浩特火车站", text(R.id.bike_name));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bike_name).getVisibility());
		assertEquals(new GeoPoint(40829767, 111703097), map().getMapCenter());
		assertEquals(16f, map().getZoomLevel(), 0);
		// A single chosen station changes the list heading to one without a radius.
		assertEquals("站点信息:", text(R.id.list_subtext));
	}

	@Test
	public void leavingTheMapTabStopsItsTickerAndItsLocationUpdates() throws Exception {
		QBicycleFragment left = (QBicycleFragment) field(activity, "currentFragment");
		// Both are captured before the tab switch, so the checks after it still reach the map
		// fragment that was left.
		Handler ticker = (Handler) field(left, "adScrollHandler");
		activity.personal_click(null);
		Host.settle();
		Thread.sleep(1200); // past the ticker's first run, 1 s after the tab opened
		assertFalse(ticker.hasMessages(0));
		// The listener the fragment registered no longer receives positions once the tab is left.
		assertFalse(Host.takesFixes(left.locationListener));
	}

	// ------------------------------------------------------------------ what the user sees and taps

	private MapView map() {
		return (MapView) activity.findViewById(R.id.bmapView);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		Host.settle();
	}

	private ListView list() {
		return (ListView) activity.findViewById(R.id.list_list);
	}

	private View row(int position) {
		// populateItems makes the ListView create its child views, which getChildAt needs; it runs
		// on every call so rows reflect the adapter's current data.
		shadowOf(list()).populateItems();
		return list().getChildAt(position);
	}

	private String rowText(int position, int id) {
		return ((TextView) row(position).findViewById(id)).getText().toString();
	}

	private Overlay overlay(Class<?> type) {
		// Returns the first overlay of that type, or null when none is on the map.
		for (Overlay overlay : map().getOverlays()) {
			if (type.isInstance(overlay)) {
				return overlay;
			}
		}
		return null;
	}

	private ItemizedOverlay stations() {
		return (ItemizedOverlay) overlay(QBicycleFragment.BikeOverlay.class);
	}

	/** Taps the map just above the point of the station's marker, as a finger would. */
	private void tapStation(int index) {
		Point pixel = map().getProjection().toPixels(stations().getAllItem().get(index).getPoint(), null);
		// Down and up land on the same pixel 10 ms apart, so the map sees a tap rather than a
		// drag.
		map().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pixel.x, pixel.y - 2, 0));
		map().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, pixel.x, pixel.y - 2, 0));
		Host.settle();
	}

	private int marker(OverlayItem item) {
		// The resource id the marker drawable was created from tells which state icon the station
		// got.
		return shadowOf((Drawable) field(item, "marker")).getCreatedFromResId();
	}

	/** A stand-in's field that the map SDK draws from but does not expose. */
	private static Object field(Object owner, String name) {
		try {
			// getDeclaredField searches only the runtime class itself, not its superclasses; a
			// missing or inaccessible field fails the test.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private void waitForWeather() {
		Host.waitUntil("the weather", new Host.Condition() {
			public boolean holds() {
				return text(R.id.txt_info_today).startsWith("今日") && text(R.id.txt_info_tomorrow).startsWith("明日");
			}
		});
	}

	/** The demo user's favourites as the backend keeps them. */
	private static String favourites() throws Exception {
		InputStream in = new URL(BackendServer.BASE + "/bike/GetBike.asmx/Get_Collect?userID=" + Host.PHONE).openStream();
		try {
			// The \A delimiter makes next() return the whole body as one token, which the tests
			// then search for station names.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}
}
