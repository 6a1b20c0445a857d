/*
 * Covers the search and route-planner tabs hosted by NavigateAndSearchActivity, and the map point
 * picker. The tab helper builds each tab activity directly under the host. Station search is
 * checked with empty input, a number, a name containing '&' and a plain name. Picking a result
 * returns its number to the main screen, which then shows that station. The planner is checked for
 * swapping a typed end with my location, for its refusal messages, and for taking a long-pressed
 * map point from SelectPositionActivity back as the start.
 */
package com.prisano.qbicycle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prisano.qbicycle.BicycleQueryActivity;
import com.prisano.qbicycle.Host;
import com.prisano.qbicycle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Station search, route planning and picking a point on the map. */
@RunWith(RobolectricTestRunner.class)
public class NavigateAndSearchActivityTest {

	@Before
	public void setUp() {
		Host.prepare();
	}

	/**
	 * Robolectric's LocalActivityManager cannot start a tab's activity (it fails inside
	 * ActivityThread), so the tab is built here with the intent its TabHost gives it and the tab
	 * activity as its parent and current activity.
	 */
	static <T extends Activity> T tab(Activity host, Class<T> tabClass) {
		ActivityController<T> controller = Robolectric.buildActivity(tabClass, new Intent(host, tabClass));
		// Parent and current activity are set before setup, so the tab's lifecycle callbacks
		// already see the host as their parent.
		shadowOf(controller.get()).setParent(host);
		((ShadowActivityGroup) Shadow.extract(host)).setCurrentActivity(controller.get());
		return controller.setup().get();
	}

	private static String search(SearchTabActivity tab, String keyword) {
		((EditText) tab.findViewById(R.id.searchtab__edit_keys)).setText(keyword);
		tab.findViewById(R.id.searchtab__button_search).performClick();
		Host.settle();
		ListView list = (ListView) tab.findViewById(R.id.searchtab__listview);
		shadowOf(list).populateItems();
		// The result is the row count, followed by the first row's name when there is a row, for
		// example "1 呼和浩特火车站"; with no rows it is just "0".
		return list.getAdapter().getCount() + (list.getChildCount() == 0 ? "" : " " + ((TextView) list.getChildAt(0).findViewById(R.id.txt_name)).getText());
	}

	private static void chooseType(NavigateTabActivity tab, int button, int item) {
		tab.findViewById(button).performClick();
		// The item index picks an entry in the source menu: in these tests, 0 is my location, and
		// 1 is typing an address on the planner or picking on the map for the start.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void searchFindsByNumberOrNameAndThePickedStationShowsOnTheMapTab() {
		BicycleQueryActivity main = Robolectric.buildActivity(BicycleQueryActivity.class).setup().get();
		Host.settle();
		Host.logIn(main, Host.PHONE, Host.PASSWORD);
		main.findViewById(R.id.right_btn).performClick();
		// The search screen is started for a result, so its intent is read from the for-result
		// queue and kept for passing the answer back at 774.
		Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
		NavigateAndSearchActivity host = Robolectric.buildActivity(NavigateAndSearchActivity.class, opened).setup().get();
		SearchTabActivity tab = tab(host, SearchTabActivity.class);

		tab.findViewById(R.id.searchtab__button_search).performClick();
		assertEquals("请输入站点名称或编号！", ShadowToast.getTextOfLatestToast());
		assertEquals("1 呼和浩特火车站", search(tab, "105"));
		// A keyword with '&' must match nothing rather than being split into two keywords that
		// match separately.
		assertEquals("0", search(tab, "大学&中山路"));
		assertEquals("1 内蒙古大学", search(tab, "大学"));

		// Row 0 is the single match for the keyword "大学", the station numbered 107.
		shadowOf((ListView) tab.findViewById(R.id.searchtab__listview)).performItemClick(0);
		assertTrue(host.isFinishing());
		Intent result = shadowOf(host).getResultIntent();
		assertEquals("107", result.getStringExtra("OnePointNo"));
		// Delivers the host's result code and intent to the main screen, as the system would when
		// the search screen closes.
		shadowOf(main).receiveResult(opened, shadowOf(host).getResultCode(), result);
		Host.settle();
		assertEquals("内蒙古大学", ((TextView) main.findViewById(R.id.bike_name)).getText().toString());
		assertEquals("站点编号：107", ((TextView) main.findViewById(R.id.bike_title)).getText().toString());
	}

	@Test
	public void routeFromMyLocationToATypedAddressSwapsAndOpensTheRouteScreen() {
		NavigateAndSearchActivity host = Robolectric.buildActivity(NavigateAndSearchActivity.class).setup().get();
		NavigateTabActivity tab = tab(host, NavigateTabActivity.class);
		chooseType(tab, R.id.navigatetab__image_endnodeselecttype, 1);
		((EditText) tab.findViewById(R.id.navigatetab__edit_endnodename)).setText("40.820000,111.710000");
		// The exchange button swaps the two ends, including their names and types.
		tab.findViewById(R.id.navigatetab__button_exchange).performClick();
		assertEquals("40.820000,111.710000", ((EditText) tab.findViewById(R.id.navigatetab__edit_startnodename)).getText().toString());
		assertEquals("我的位置", ((EditText) tab.findViewById(R.id.navigatetab__edit_endnodename)).getText().toString());

		tab.findViewById(R.id.navigatetab__button_navigate).performClick();
		Intent route = shadowOf(tab).getNextStartedActivity();
		assertEquals(NavigateActivity.class.getName(), route.getComponent().getClassName());
		// After the swap, the start is the typed address with type 3 and the end is my location
		// with type 1.
		assertEquals(3, route.getIntExtra("StartNodeType", -1));
		assertEquals("40.820000,111.710000", route.getStringExtra("StartNodeName"));
		assertEquals(1, route.getIntExtra("EndNodeType", -1));
		assertEquals("我的位置", route.getStringExtra("EndNodeName"));
	}

	@Test
	public void routePlannerRefusesWhatCannotBeWalked() {
		NavigateAndSearchActivity host = Robolectric.buildActivity(NavigateAndSearchActivity.class).setup().get();
		NavigateTabActivity tab = tab(host, NavigateTabActivity.class);
		View navigate = tab.findViewById(R.id.navigatetab__button_navigate);
		navigate.performClick();
		assertEquals("请选择 终点！", ShadowToast.getTextOfLatestToast());
		// Choosing item 0 for the end makes it my location while the start is also my location,
		// which must be refused.
		chooseType(tab, R.id.navigatetab__image_endnodeselecttype, 0);
		navigate.performClick();
		assertEquals("起点 终点不能同时为我的位置！", ShadowToast.getTextOfLatestToast());
		chooseType(tab, R.id.navigatetab__image_endnodeselecttype, 0);
		((EditText) tab.findViewById(R.id.navigatetab__edit_endnodename)).setText("  ");
		navigate.performClick();
		assertEquals("请输入终点地址！", ShadowToast.getTextOfLatestToast());
		// None of the three refusals may start the route screen.
		assertEquals(null, shadowOf(tab).getNextStartedActivity());
	}

	@Test
	public void aLongPressOnTheMapHandsItsAddressBackAsTheStart() {
		NavigateAndSearchActivity host = Robolectric.buildActivity(NavigateAndSearchActivity.class).setup().get();
		NavigateTabActivity tab = tab(host, NavigateTabActivity.class);
		tab.findViewById(R.id.navigatetab__image_startnodeselecttype).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("地图上选点", dialog.getListView().getAdapter().getItem(1));
		shadowOf(dialog).clickOnItem(1);
		IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
		// The picker is started for a result with the start request code, so its answer fills the
		// start field.
		assertEquals(NavigateTabActivity.REQUEST_CODE_START, pick.requestCode);
		ActivityController<SelectPositionActivity> pickerScreen = Robolectric.buildActivity(SelectPositionActivity.class, pick.intent).setup();
		SelectPositionActivity picker = pickerScreen.get();
		Host.settle();

		View map = picker.findViewById(R.id.selectposition__mapview);
		long now = SystemClock.uptimeMillis();
		// Only a down event is sent; advancing 1000 ms without an up event makes the touch a long
		// press.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, map.getWidth() / 2, map.getHeight() / 2, 0));
		Host.advance(1000);
		assertTrue(picker.isFinishing());
		Intent picked = shadowOf(picker).getResultIntent();
		assertEquals("呼和浩特", picked.getStringExtra("city"));
		// The address is the pressed point's latitude and longitude with six decimals, separated
		// by a comma.
		assertEquals("40.817967,111.707397", picked.getStringExtra("address"));
		assertEquals(111.707397, picked.getDoubleExtra("longitude", 0), 1e-6);
		// The picker is taken through pause, stop and destroy before its location listener is
		// checked.
		pickerScreen.pause().stop().destroy();
		assertFalse(Host.takesFixes(picker.locationListener));

		// The picker's result is handed to the host with the original request intent, and the host
		// passes it to the planner tab.
		shadowOf(host).receiveResult(pick.intent, shadowOf(picker).getResultCode(), picked);
		assertEquals("40.817967,111.707397", ((EditText) tab.findViewById(R.id.navigatetab__edit_startnodename)).getText().toString());
	}
}
