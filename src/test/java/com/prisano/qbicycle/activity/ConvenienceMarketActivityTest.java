/*
 * Opens the convenience market screen from the personal tab after login. Its list tab loads the
 * stores, and the test checks the third row. Tapping that row must switch to the map tab, which
 * must show one marker per store, centre on the tapped store and show its name and address prompt.
 * The back button must finish the market screen, and destroying the map tab must stop its location
 * listener from receiving fixes. The static markets field is cleared first, so a list left by
 * another test cannot satisfy these checks.
 */
package com.prisano.qbicycle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.prisano.qbicycle.BicycleQueryActivity;
import com.prisano.qbicycle.Host;
import com.prisano.qbicycle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class ConvenienceMarketActivityTest {

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheStoresAndShowsATappedOneOnTheMap() {
		Host.prepare();
		ConvenienceMarketMapTabActivity.markets = null;
		BicycleQueryActivity main = Robolectric.buildActivity(BicycleQueryActivity.class).setup().get();
		Host.settle();
		Host.logIn(main, Host.PHONE, Host.PASSWORD);
		main.personal_click(null);
		main.findViewById(R.id.person_layout_conveniencemarket).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		ConvenienceMarketActivity stores = Robolectric.buildActivity(ConvenienceMarketActivity.class, intent).setup().get();
		// The activity returned here is used as the market screen's list tab.
		Activity listTab = Tabs.start(stores);
		Host.settle();
		ListView list = (ListView) listTab.findViewById(R.id.conveniencemarketlisttab__listview);
		// populateItems makes the ListView create its row views; without it, getChildCount would
		// stay 0 because nothing is laid out on screen.
		shadowOf(list).populateItems();
		assertEquals(4, list.getChildCount());
		View row = list.getChildAt(2);
		assertEquals("家乐福呼和浩特店", text(row, R.id.subview__listview_conveniencemarket__text_name));
		assertEquals("地址：回民区中山西路1号", text(row, R.id.subview__listview_conveniencemarket__text_address));

		// Position 2 is the row read just above; the item id passed, 0, is not checked.
		list.performItemClick(row, 2, 0);
		Host.settle();
		ConvenienceMarketMapTabActivity mapTab = (ConvenienceMarketMapTabActivity) stores.getCurrentActivity();
		MapView map = (MapView) mapTab.findViewById(R.id.conveniencemarketmaptab__mapview);
		int markers = 0;
		for (Overlay layer : map.getOverlays()) {
			if (layer instanceof ItemizedOverlay) {
				// Markers are summed over every itemized overlay, so the total must match the 4
				// stores in the list.
				markers += ((ItemizedOverlay) layer).getAllItem().size();
			}
		}
		assertEquals(4, markers);
		// GeoPoint takes degrees times one million, so this is latitude 40.819467 and longitude
		// 111.700897, the tapped store's position.
		assertEquals(new GeoPoint(40819467, 111700897), map.getMapCenter());
		assertEquals("家乐福呼和浩特店", text(map, R.id.conveniencemarket_prompt__text_name));
		assertEquals("地址：回民区中山西路1号", text(map, R.id.conveniencemarket_prompt__text_address));
		// The prompt is shown or hidden through the container holding its name text, so the
		// container's visibility is checked.
		assertEquals(View.VISIBLE, ((View) map.findViewById(R.id.conveniencemarket_prompt__text_name).getParent()).getVisibility());

		mapTab.findViewById(R.id.conveniencemarketmaptab__button_back).performClick();
		assertTrue(stores.isFinishing());
		// The map tab has no controller of its own here, so its onDestroy is called through
		// instrumentation.
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(mapTab);
		assertFalse(Host.takesFixes(mapTab.locationListener));
	}
}
