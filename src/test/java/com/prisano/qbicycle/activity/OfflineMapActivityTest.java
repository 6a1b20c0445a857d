/*
 * Walks from the personal tab to the offline map settings page and checks its heading and
 * explanatory HTML. It then flips the on/off switch and reopens the main map tab after each state
 * to see whether that tab took up an offline map. The switch and the map tab share only the stored
 * setting, so each check reopens the tab through mapTabOfflineMap rather than reusing a fragment
 * built before the switch changed.
 */
package com.prisano.qbicycle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.mapapi.map.MKOfflineMap;
import com.prisano.qbicycle.BicycleQueryActivity;
import com.prisano.qbicycle.Host;
import com.prisano.qbicycle.R;
import com.prisano.qbicycle.fragment.QBicycleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OfflineMapActivityTest {

	private BicycleQueryActivity main;

	/** The map tab opened anew: the offline packages it took up (null when offline maps are off). */
	private MKOfflineMap mapTabOfflineMap() {
		main.map_click(null);
		Host.settle();
		// currentFragment is private, so it is read by reflection; the cast assumes the map tab is
		// the fragment just opened.
		QBicycleFragment map = ReflectionHelpers.getField(main, "currentFragment");
		return map.offlineMap;
	}

	@Test
	public void explainsAndSwitchesTheOfflineMapThatTheMapTabThenUses() {
		Host.prepare();
		// the app starting with the card mounted puts the bundled Hohhot package on it
		RuntimeEnvironment.getApplication().onCreate();
		main = Robolectric.buildActivity(BicycleQueryActivity.class).setup().get();
		Host.settle();
		Host.logIn(main, Host.PHONE, Host.PASSWORD);
		main.personal_click(null);
		main.findViewById(R.id.person_layout_offlinemap).performClick();
		// Robolectric records the started intent without launching it, so the page is built from
		// that intent by hand.
		Intent intent = shadowOf(main).getNextStartedActivity();
		OfflineMapActivity page = Robolectric.buildActivity(OfflineMapActivity.class, intent).setup().get();
		Host.settle();
		assertEquals("离线地图说明", ((TextView) page.findViewById(R.id.offlinemap__text_infotitle)).getText());
		String html = shadowOf((WebView) page.findViewById(R.id.offlinemap__webview_infocontent))
				.getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<p>开启离线地图后"));
		View on = page.findViewById(R.id.offlinemap__image_useofflinemap_on);
		View off = page.findViewById(R.id.offlinemap__image_useofflinemap_off);
		assertEquals(View.VISIBLE, off.getVisibility());
		// never switched: off here and on the map tab alike
		assertNull(mapTabOfflineMap());

		off.performClick();
		assertEquals(View.VISIBLE, on.getVisibility());
		assertEquals(View.INVISIBLE, off.getVisibility());
		MKOfflineMap used = mapTabOfflineMap();
		assertNotNull(used);
		// 321 is the number in the bundled package's file name, huhehaote_321.dat.
		assertEquals("huhehaote", used.getUpdateInfo(321).cityName);

		// Tapping the visible on image switches back, and the map tab again takes up no offline
		// map.
		on.performClick();
		assertEquals(View.VISIBLE, off.getVisibility());
		assertNull(mapTabOfflineMap());
	}
}
