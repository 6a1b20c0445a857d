/*
 * Tests the business-hall screen, a TabHost activity whose tab 0 runs ListDataActivity and tab 1
 * runs MapDataActivity, opened from the more tab through PartnerZoneTest.openTile. Robolectric's
 * TabHost does not start tab content, so open wraps the app's own tab-change listener: each change
 * first starts the new tab's activity with startTab and makes it the group's current activity,
 * then calls the app's listener, and shows the tab on a later main-looper turn.
 * MapDataActivity.sites is static and filled by the list tab, so setUp, and any test that changes
 * hall data, resets it to null before the map loads.
 */
package com.prisano.qbicycle.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.prisano.qbicycle.Host;
import com.prisano.qbicycle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/** The business halls (more tab, 营业厅): list and search, a hall's details, halls on the map. */
@RunWith(RobolectricTestRunner.class)
public class SheQuActivityTest {

	/**
	 * The tab host under test, rebuilt by setUp for every test.
	 */
	private SheQuActivity halls;

	@Before
	public void setUp() {
		// Clears the static hall list shared with the map tab, so halls loaded by an earlier test
		// do not carry over.
		MapDataActivity.sites = null;
		halls = (SheQuActivity) open(PartnerZoneTest.openTile(R.id.nting_llayout));
		Host.settle();
	}

	/** Robolectric's TabHost keeps a tab's intent without starting it: start the current tab's
	 * activity inside the tab activity, as TabHost does, on opening and on each tab change (its
	 * window shows after the change, as the real one is drawn later). */
	private Activity open(Intent intent) {
		final SheQuActivity host = Robolectric.buildActivity(SheQuActivity.class, intent).setup().get();
		// TabHost has no getter for its listener, so it is read from the shadow's private field;
		// the wrapper below calls it rather than replacing it.
		final TabHost.OnTabChangeListener app = ReflectionHelpers.getField(shadowOf(host.getTabHost()), "listener");
		host.getTabHost().setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tag) {
				// The tab's activity is started before the app's listener runs, so the listener
				// already finds it as the current activity.
				final ActivityController<? extends Activity> tab = startTab(host);
				app.onTabChanged(tag);
				// visible() is posted to the main looper, so it runs only when the looper next
				// runs, after the app's listener has returned.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						tab.visible();
					}
				});
			}
		});
		// Setting up the host fires no change event for the first tab, so that tab is started and
		// shown here directly.
		startTab(host).visible();
		return host;
	}

	private static ActivityController<? extends Activity> startTab(SheQuActivity host) {
		Intent intent = shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		// The class is chosen by name suffix only, so any tab whose class does not end in
		// MapDataActivity is built as ListDataActivity.
		Class<? extends Activity> tab = intent.getComponent().getClassName().endsWith("MapDataActivity")
				? MapDataActivity.class : ListDataActivity.class;
		ActivityController<? extends Activity> child = Robolectric.buildActivity(tab, intent);
		// The parent is set before create, so getParent() already returns the tab host during the
		// child's onCreate.
		shadowOf(child.get()).setParent(host);
		((ShadowActivityGroup) Shadow.extract(host)).setCurrentActivity(child.create().start().postCreate(null).resume().get());
		return child;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheHallsWithDistanceAndSearchesByKeyword() {
		ListDataActivity list = (ListDataActivity) halls.getCurrentActivity();
		ListView rows = (ListView) list.findViewById(R.id.shequlist);
		Button search = (Button) list.findViewById(R.id.btn_search);
		// The full list has four halls, and each row shows the distance in metres with an m
		// suffix, for example 275m.
		assertEquals(4, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("新华大街营业厅", text(row, R.id.textView1));
		assertEquals("新城区新华大街68号", text(row, R.id.textView2));
		assertEquals("275m", text(row, R.id.textView3));

		// With the keyword field empty, the search only shows this toast.
		search.performClick();
		assertEquals("请输入营业厅关键字！", ShadowToast.getTextOfLatestToast());
		((EditText) list.findViewById(R.id.edit_keys)).setText("新城区");
		search.performClick();
		Host.settle();
		// The search narrows the list to two halls and turns the button into a cancel button.
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("火车站营业厅", text(rows.getAdapter().getView(1, null, rows), R.id.textView1));
		assertEquals("取消", search.getText().toString());
		// Cancelling restores all four rows with no Host.settle() in between, so the full list
		// comes back at once.
		search.performClick();
		assertEquals(4, rows.getAdapter().getCount());
		assertEquals("搜索", search.getText().toString());
	}

	@Test
	public void aKeywordIsSentWholeAndACancelledSearchKeepsTheFullList() {
		ListDataActivity list = (ListDataActivity) halls.getCurrentActivity();
		ListView rows = (ListView) list.findViewById(R.id.shequlist);
		EditText keys = (EditText) list.findViewById(R.id.edit_keys);
		Button search = (Button) list.findViewById(R.id.btn_search);
		// The & would split a query parameter if sent raw. The empty view shows the whole keyword
		// was used and matched no hall.
		keys.setText("新华大街&68号");
		search.performClick();
		Host.settle();
		assertEquals(View.VISIBLE, list.findViewById(R.id.emptyview).getVisibility());
		search.performClick();

		keys.setText("新城区");
		search.performClick();
		// Search then cancel before the reply is handled; after settling, the late reply must not
		// replace the full list, and the shared sites still hold all four halls.
		search.performClick();
		Host.settle();
		assertEquals(4, rows.getAdapter().getCount());
		assertEquals(4, MapDataActivity.sites.size());
	}

	@Test
	public void aHallsDetailsAndItsAddressOpenTheMapCentredOnIt() {
		ListView rows = (ListView) halls.getCurrentActivity().findViewById(R.id.shequlist);
		// Tapping the first hall's row starts its details screen, read from the tab host's queue
		// of started activities.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Intent next = shadowOf(halls).getNextStartedActivity();
		SheQuInfoActivity info = Robolectric.buildActivity(SheQuInfoActivity.class, next).setup().get();
		assertEquals("新华大街营业厅", text(info.getWindow().getDecorView(), R.id.txt_name));
		assertEquals("王经理", text(info.getWindow().getDecorView(), R.id.txt_personal));
		assertEquals("0471-6901001", text(info.getWindow().getDecorView(), R.id.txt_tel));
		assertEquals("新城区新华大街68号", text(info.getWindow().getDecorView(), R.id.txt_addr));

		// Tapping the address closes the details screen and switches the host to tab 1, the map,
		// centred on that hall.
		info.findViewById(R.id.addressview).performClick();
		Host.settle();
		assertTrue(info.isFinishing());
		assertEquals(1, halls.getTabHost().getCurrentTab());
		MapView map = (MapView) halls.getCurrentActivity().findViewById(R.id.bmapView);
		// GeoPoint takes microdegrees, and centres are compared through their toString text.
		assertEquals(new GeoPoint(40818967, 111710397).toString(), map.getMapCenter().toString());
		// bike_tip moves the centre to the same point a map keeps when no simulated location is
		// set, as aClosedMapNoLongerFollowsTheLocation shows.
		halls.getCurrentActivity().findViewById(R.id.bike_tip).performClick();
		Host.settle();
		assertEquals(new GeoPoint(40817967, 111707397).toString(), map.getMapCenter().toString());
	}

	@Test
	public void hallsOnTheMapShowTheirPromotion() {
		halls.getTabHost().setCurrentTab(1);
		Host.settle();
		MapDataActivity mapTab = (MapDataActivity) halls.getCurrentActivity();
		MapView map = (MapView) mapTab.findViewById(R.id.bmapView);
		// mbtnstic turns satellite view on and mbtnmap turns it off again.
		mapTab.findViewById(R.id.mbtnstic).performClick();
		assertTrue(map.isSatellite());
		mapTab.findViewById(R.id.mbtnmap).performClick();
		assertFalse(map.isSatellite());
		// The centre is moved to the hall first, so a move caused by bike_tip can be seen.
		map.getController().setCenter(new GeoPoint(40818967, 111710397));
		mapTab.findViewById(R.id.bike_tip).performClick();
		Host.settle();
		assertEquals(new GeoPoint(40817967, 111707397).toString(), map.getMapCenter().toString());
		// The hall's point is projected to screen pixels and tapped two pixels above it, which
		// opens its popup. The popup's texts are found from bike_title's root view.
		Point hall = map.getProjection().toPixels(new GeoPoint(40818967, 111710397), null);
		tap(map, hall.x, hall.y - 2);
		View prompt = mapTab.findViewById(R.id.bike_title).getRootView();
		assertEquals("名称：新华大街营业厅", text(prompt, R.id.bike_title));
		assertEquals("地址：新城区新华大街68号", text(prompt, R.id.bike_address));
		TextView topic = (TextView) prompt.findViewById(R.id.bike_topic);
		assertEquals("4G新机入网送话费", topic.getText().toString());
		// The promotion title is underlined, and a click on it opens the promotion's detail.
		assertTrue((topic.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);

		topic.performClick();
		Intent next = shadowOf(halls).getNextStartedActivity();
		SheQuNewsDetailActivity detail = Robolectric.buildActivity(SheQuNewsDetailActivity.class, next).setup().get();
		assertEquals("营业厅活动", text(detail.getWindow().getDecorView(), R.id.txt_titile));
		String page = shadowOf((WebView) detail.findViewById(R.id.txt_content)).getLastLoadDataWithBaseURL().data;
		// The page is passed as the assertion message, so a failure prints the HTML. Title and
		// date sit in the loaded HTML itself.
		assertTrue(page, page.contains("4G新机入网送话费</div><div align=\"center\" style=\"color:#909090;font-size:14px;\">2014-05-01</div>"));
		assertTrue(page, page.contains("<p>即日起入网送200元话费。</p>"));
	}

	@Test
	public void aClosedMapNoLongerFollowsTheLocation() {
		LocationClient.clearSimulatedLocation();
		ActivityController<MapDataActivity> closed = Robolectric.buildActivity(MapDataActivity.class).setup();
		MapView closedMap = (MapView) closed.get().findViewById(R.id.bmapView);
		closed.pause().stop().destroy();
		// The location is set only after the first map is destroyed. The open map tab must centre
		// on it, while the destroyed map keeps the centre it had with no simulated location.
		LocationClient.setSimulatedLocation(40.830467, 111.703397, "呼和浩特");
		halls.getTabHost().setCurrentTab(1);
		Host.settle();
		// Converts degrees to microdegrees the way the map's centre must be, for example 40.830467
		// times 1E6, cast to int.
		GeoPoint here = new GeoPoint((int) (40.830467 * 1E6), (int) (111.703397 * 1E6));
		MapView map = (MapView) halls.getCurrentActivity().findViewById(R.id.bmapView);
		assertEquals(here.toString(), map.getMapCenter().toString());
		assertEquals(new GeoPoint(40817967, 111707397).toString(), closedMap.getMapCenter().toString());
	}

	@Test
	public void aHallWithoutLatitudeLeavesTheOthersOnTheMap() {
		// Gives hall 2 a longitude but an empty latitude; the other halls must still be placed on
		// the map and respond to taps.
		BackendServer.setHallCoordinate(2, "111.700397", "");
		// Reset so the map tab uses the changed hall data rather than the list kept from setUp.
		MapDataActivity.sites = null;
		halls.getTabHost().setCurrentTab(1);
		Host.settle();
		MapView map = (MapView) halls.getCurrentActivity().findViewById(R.id.bmapView);
		Point hall = map.getProjection().toPixels(new GeoPoint(40818967, 111710397), null);
		tap(map, hall.x, hall.y - 2);
		assertEquals("名称：新华大街营业厅", text(map, R.id.bike_title));
	}

	private static void tap(View view, int x, int y) {
		// Down and up share one timestamp and one position, so the pair reads as a tap with no
		// movement.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}
}
