/*
 * Tests NavigateActivity showing a walking route. walkTo uses the planner tab to make a typed
 * address the end, starts NavigateActivity with the planner's intent, and builds its map and route
 * tabs with the tab helper from NavigateAndSearchActivityTest. A reachable coordinate must produce
 * a RouteOverlay on the map, three list rows and matching points in NavigateMapTabActivity.routes.
 * An address the search cannot resolve must produce neither. Back must finish the screen, and
 * destroying the map tab must stop its location listener.
 */
package com.prisano.qbicycle.activity;

import static com.prisano.qbicycle.activity.NavigateAndSearchActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.prisano.qbicycle.Host;
import com.prisano.qbicycle.R;
import com.prisano.qbicycle.model.MapLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** Following a walking route: the route on the map tab and its steps on the list tab. */
@RunWith(RobolectricTestRunner.class)
public class NavigateActivityTest {

	/**
	 * These three fields are set only by walkTo, so each test must call walkTo before reading
	 * them.
	 */
	private NavigateActivity screen;
	private NavigateMapTabActivity mapTab;
	private ListView steps;

	@Before
	public void setUp() {
		Host.prepare();
	}

	/** Plans a walk from my location to a typed address and opens the route screen with both tabs. */
	private void walkTo(String address) {
		NavigateAndSearchActivity host = Robolectric.buildActivity(NavigateAndSearchActivity.class).setup().get();
		NavigateTabActivity planner = tab(host, NavigateTabActivity.class);
		planner.findViewById(R.id.navigatetab__image_endnodeselecttype).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the end-type menu lets the end be typed as an address.
		shadowOf(dialog).clickOnItem(1);
		((EditText) planner.findViewById(R.id.navigatetab__edit_endnodename)).setText(address);
		planner.findViewById(R.id.navigatetab__button_navigate).performClick();
		screen = Robolectric.buildActivity(NavigateActivity.class, shadowOf(planner).getNextStartedActivity()).setup().get();
		mapTab = tab(screen, NavigateMapTabActivity.class);
		// Settling after the map tab is built lets the route search finish before the route tab's
		// list is read.
		Host.settle();
		steps = (ListView) tab(screen, NavigateRouteTabActivity.class).findViewById(R.id.navigateroutetab__listview);
		shadowOf(steps).populateItems();
	}

	private String row(int position, int textId) {
		return ((TextView) steps.getChildAt(position).findViewById(textId)).getText().toString();
	}

	private boolean routeDrawn() {
		MapView map = (MapView) mapTab.findViewById(R.id.navigatemaptab__mapview);
		// The route counts as drawn only when there are exactly two overlays and the second is a
		// RouteOverlay.
		return map.getOverlays().size() == 2 && map.getOverlays().get(1) instanceof RouteOverlay;
	}

	@Test
	public void theWalkIsDrawnAndListedStepByStepAndBackCloses() {
		walkTo("40.820000,111.710000");
		assertTrue(routeDrawn());
		assertEquals(3, steps.getAdapter().getCount());
		assertEquals("我的位置", row(0, R.id.subview__listview_navigateroute__text_starttext));
		assertEquals("从起点步行315米到达终点", row(1, R.id.subview__listview_navigateroute__text_normaltext));
		assertEquals("40.820000,111.710000", row(2, R.id.subview__listview_navigateroute__text_endtext));
		// Index 1 is the walk's start, which must be Host's fixed location; index 2 is the typed
		// end; index 0 is not checked.
		MapLocation step = NavigateMapTabActivity.routes.get(1);
		assertEquals(Host.LATITUDE, step.getLat(), 1e-6);
		assertEquals(Host.LONGITUDE, step.getLng(), 1e-6);
		MapLocation end = NavigateMapTabActivity.routes.get(2);
		assertEquals(40.82, end.getLat(), 1e-6);
		assertEquals(111.71, end.getLng(), 1e-6);
		// offline maps stay off until the user switches them on
		assertNull(mapTab.offlineMap);

		mapTab.findViewById(R.id.navigatemaptab__button_back).performClick();
		assertTrue(screen.isFinishing());
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(mapTab);
		// takesFixes being false after onDestroy means the map tab stopped receiving location
		// fixes.
		assertFalse(Host.takesFixes(mapTab.locationListener));
	}

	@Test
	public void anAddressTheSearchCannotFindGivesNoRoute() {
		walkTo("中山路");
		// When the address cannot be found, no route is drawn and the step list stays empty.
		assertEquals(false, routeDrawn());
		assertEquals(0, steps.getAdapter().getCount());
	}
}
